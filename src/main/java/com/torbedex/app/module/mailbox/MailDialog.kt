/*
 * Shows a large dialog with a vertical list of mail types beside an embedded MailFragment that
 * lists the mails of the chosen type. On view creation it gets a MailViewModel scoped to the
 * dialog, asks it for the types and observes the result. The first delivery selects the type named
 * by the constructor argument, or else the first type. A selection, whether from that delivery or
 * from a click, marks the type in the list, tells the fragment to load its mails and sets the
 * title from the MailType enum.
 */
package com.torbedex.app.module.mailbox

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.mailbox.view.MailFragment
import com.torbedex.app.module.mailbox.viewModel.MailViewModel
import com.torbedex.app.module.view.viewholder.MailType
import com.torbedex.app.module.view.viewholder.MailTypeViewHolder
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonRecyclerAdapter
import com.torbedex.jetthailibrary.model.MailTypeData
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.dialog_mail.*

class MailDialog(
    val type: String? = null
) : BasicDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_mail
    override fun getDialogSize(): Size = Size.large


    lateinit var mViewModel: MailViewModel
    // Null until the view model delivers the types; applyMailType changes the selection flags on
    // these same objects.
    var mailTypes: List<MailTypeData>? = null
    private val mailFragment: MailFragment by lazy { MailFragment() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before observeData runs, because that method reads this lateinit field.
        mViewModel = ViewModelProvider(this)[MailViewModel::class.java]
        mViewModel.loadMailTypes()

        observeData()

        onContentViewReady(view)
    }

    private fun onContentViewReady(view: View) {
        addCloseButton(rl_dialog)

        // The lazy property keeps one fragment, so later selectType calls reach the instance added
        // here.
        addContent(mailFragment, "mailFragment")

        rvMenuData.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        rvMenuData.adapter = adapter

    }

    val adapter: CommonRecyclerAdapter<MailTypeData> =
        CommonRecyclerAdapter({
            MailTypeViewHolder(it)
        }, { data -> onTypeClicked(data) })

    private fun onTypeClicked(data: MailTypeData?) {
        MusicUtil.playClickSound()

        applyMailType(data)
    }

    private fun applyMailType(data: MailTypeData?) {
        data?.let { selected ->
            mailTypes?.forEach { it.mIsSelected = (selected.type == it.type) }
            adapter.setItems(mailTypes)

            // Load mails for the selected type
            mailFragment.selectType(selected.type)

            // Update title text to the MailType enum title
            val title = getString(MailType.valueOf(selected.type).title)
            setTitle(title)
        }
    }

    override
    fun showSafely(fragmentManager: FragmentManager) {
        val existingFragment = fragmentManager.findFragmentByTag(dialogTag)
        // Shows the dialog only when no fragment with dialogTag is already registered and
        // GameManagerV2.initialized is false.
        if (existingFragment == null && !GameManagerV2.initialized) {
            super.show(fragmentManager, dialogTag)
        }
    }

    fun observeData() {
        mViewModel.mailTypes.observe(viewLifecycleOwner, Observer { listBaseData ->
            listBaseData?.data?.let { items ->
                mailTypes = items
                adapter.setItems(items)
                val targetType = type
                // With type "B" and items A and C, the first item A is used; with an empty list,
                // initial is null and applyMailType does nothing.
                val initial = items.firstOrNull { it.type == targetType } ?: items.firstOrNull()
                applyMailType(initial)
            }
        })
    }

    fun setTitle(title: String) {
        payTitle.text = title
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lists the mails of one type and shows a detail panel for a chosen mail. The owning dialog calls
 * selectType, which asks the view model for that type's list and hides the panel. The observer in
 * initData3 fills the adapter and opens the first mail flagged systemUnRead, or shows the empty
 * state when no data arrives. Opening a mail, also by tapping a row, marks it read through the
 * view model, updates the row flags and fills the header, and then bindDetail fills the body,
 * image and reward. An updated-mail result makes the index activity reload its feeds.
 */
package com.torbedex.app.module.mailbox.view

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.mailbox.MailDialog
import com.torbedex.app.module.mailbox.viewModel.MailViewModel
import com.torbedex.app.module.view.viewholder.MailViewHolder
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonRecyclerAdapter
import com.torbedex.jetthailibrary.model.MailData
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.fragment_mail.*

class MailFragment(dialog: MailDialog?) : BaseLifeCycleFragment<MailViewModel>() {
    // Holds the same objects given to the adapter; row flags are changed in place, then the list
    // is passed to setItems again so the rows rebind.
    var mailList: List<MailData>? = null
    // Set by showMail and read by bindDetail, which does nothing while this is null.
    private var currentMail: MailData? = null

    constructor() : this(null)

    override fun getLayoutId(): Int = R.layout.fragment_mail

    override fun initView() {
        super.initView()
        rvData.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvData.adapter = adapter
        clMailContent.visibility = View.GONE
        // Close button
        ivClose.setDebouncedClickListener {
            setContentVisible(false)
            // Clearing isExpand and isSelected on every row returns the list to its collapsed
            // state while the panel is hidden.
            mailList?.forEach { it.apply { isExpand = false; isSelected = false } }
            adapter.setItems(mailList)
        }
        showSuccess()
    }

    fun setContentVisible(visible: Boolean?) {
        clMailContent.visibility = if (visible == true) View.VISIBLE else View.GONE
    }


    override fun initData() {
        super.initData()
    }

    override fun initData3() {
        viewModel.mailList.observe(this) { listBaseData ->
            listBaseData?.data?.let { data ->
                mailList = data
                adapter.setItems(data)
                // When no mail is flagged systemUnRead, the panel keeps its current state, which
                // selectType has already hidden.
                data.firstOrNull { it.systemUnRead }?.let { showMail(it) } ?: run { System.out.print("") }
            } ?: run {
                // Reached when the wrapper or its data is null.
                adapter.setItems(null)
                showEmpty()
            }
        }
        viewModel.updatedMail.observe(this) { mail ->
            if (mail != null) {
                val activity = BaseApplication.instance.indexActivity
                if (activity != null) {
                    // The feed reload runs only for a non-null update while an index activity
                    // exists.
                    activity.mViewModel.loadFeeds()
                }
            }
        }
    }

    fun selectType(type: String) {
        viewModel.loadMailList(type)
        setContentVisible(false)
    }


    fun bindDetail() {
        // Bind expanded detail content
        currentMail?.let { mail ->
            tvContent.text = mail.content
            if (mail.image.isNullOrEmpty()) {
                ivImage.visibility = View.GONE
            } else {
                Glide.with(ivImage.context)
                    .load(mail.image)
                    .override(ivImage.width)
                    .into(ivImage)
                ivImage.visibility = View.VISIBLE
            }
            // A receiveStatus of 0 shows the amount on an enabled item. Any other value shows the
            // received label, disabled. A mail without an amount has no reward, and the item is hidden.
            mail.takeIf { it.amount > 0 }?.let { rewardMail ->
                val notYetReceived = rewardMail.receiveStatus == 0
                tvRewardItem.text =
                    if (notYetReceived) AppTool.formatDouble(mail.amount) else getString(R.string.received)
                tvRewardItem.isEnabled = notYetReceived
                tvRewardItem.visibility = View.VISIBLE
                tvRewardItem.setDebouncedClickListener { view ->
                    onRewardClick(view)
                }
            } ?: run {
                tvRewardItem.visibility = View.GONE
            }
        }
    }

    fun onRewardClick(view: View) {
    }

    fun showMail(obj: MailData) {
        currentMail = obj
        setContentVisible(true)
        // The read flag is set locally first, so reopening the same mail does not send
        // updateMessage again.
        if (!obj.isRead) {
            obj.isRead = true
            viewModel.updateMessage(obj.groupId)
        }
        mailList?.forEach {
            it.isSelected = it.groupId == obj.groupId
            // Every row is expanded, but only rows that share the opened mail's groupId are
            // selected; opening a group-7 mail selects every group-7 row.
            it.isExpand = true
        }
        adapter.setItems(mailList)
        mailTitle.text = obj.title
        mailSender.text =
            if (obj.from == "system") getString(R.string.mail_system) else obj.from
        mailDate.text = obj.getDate()
        bindDetail()
    }

    val adapter: CommonRecyclerAdapter<MailData> =
        CommonRecyclerAdapter({
            MailViewHolder(it)
        }, { data -> onMailClicked(data) })

    private fun onMailClicked(data: MailData?) {
        MusicUtil.playClickSound()

        data?.let { selected ->
            showMail(selected)
        }
    }

}

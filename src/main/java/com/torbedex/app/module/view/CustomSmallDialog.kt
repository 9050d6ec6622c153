/*
 * Small dialog that embeds AffiliateFragment when built with CustomType.affiliate; the type is a
 * constructor parameter that defaults to null. onViewCreated calls onContentViewReady, which adds
 * the close button and then picks the content. For any other type, including null, no child
 * fragment is switched in.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.module.affiliate.AffiliateFragment

class CustomSmallDialog(private val customType: CustomType? = null) : BasicDialogFragment() {

    /**
     * Created lazily on first use, so it exists only for the affiliate type.
     */
    private val affiliateFragment by lazy { AffiliateFragment(this@CustomSmallDialog) }

    override fun getDialogSize() = Size.small

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_common_small
    }

    private fun onContentViewReady(view: View) {

        val rlDialog = requireView().findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(rlDialog)

        when (customType) {
            CustomType.affiliate -> {
                switchContent(affiliateFragment)
            }

            else -> {
                dialogTag
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }
}

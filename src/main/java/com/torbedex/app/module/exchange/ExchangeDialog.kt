/*
 * Hosts the exchange screen as a large dialog: once its view is created, it adds an
 * ExchangeFragment that holds a reference back to this dialog so the fragment can dismiss it.
 */
package com.torbedex.app.module.exchange

import android.os.Bundle
import android.view.View
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.th1games.tyboi.R

class ExchangeDialog : BasicDialogFragment() {

    /**
     * Built on first access in onContentViewReady and reused for the life of this dialog instance.
     */
    private val exchangeFragment by lazy {
        ExchangeFragment(this)
    }

    private fun onContentViewReady(view: View) {
        this.addContent(exchangeFragment, "exchangeFragment")
    }

    override fun getLayoutId(): Int = R.layout.dialog_common_base

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size {
        return Size.large
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * LoadSir callback showing layout_loading; getSuccessVisible returning true keeps the success
 * content visible at the same time.
 */
package com.torbedex.jetthailibrary.common.callback

import com.torbedex.jetthailibrary.R
import com.kingja.loadsir.callback.Callback

class LoadingCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }

    override fun getSuccessVisible(): Boolean {
        return true
    }
}

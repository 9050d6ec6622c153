/*
 * LoadSir callback whose state view is inflated from the layout_error resource.
 */
package com.torbedex.jetthailibrary.common.callback

import com.torbedex.jetthailibrary.R
import com.kingja.loadsir.callback.Callback

class ErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}

/*
 * LoadSir callback whose state view is inflated from the layout_empty resource.
 */
package com.torbedex.jetthailibrary.common.callback

import com.torbedex.jetthailibrary.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}

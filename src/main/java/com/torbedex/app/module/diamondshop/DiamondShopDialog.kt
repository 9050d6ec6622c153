/*
 * Shows a large dialog that hosts DiamondFragment as its content, with a close button and a header
 * diamond count. The header follows userDataLiveData, and each count is also stored in the
 * file-level points. onViewCreated runs the setup after the base class has built the view. The
 * dialog plays diamond music on resume and calls restartMusic on pause.
 */
package com.torbedex.app.module.diamondshop

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.constants.MusicType
import com.torbedex.app.module.diamondshop.view.DiamondFragment
import com.torbedex.app.module.index.view.userDataLiveData
import com.torbedex.app.utils.MusicUtil
import com.torbedex.app.utils.widget.IconTextView2
import com.torbedex.jetthailibrary.ext.unitFormat
import com.torbedex.jetthailibrary.model.ActivityData

class DiamondShopDialog(private val activityData: ActivityData? = null) : BasicDialogFragment() {

    /**
     * Created lazily on first use, so each dialog gets one DiamondFragment, which receives this
     * dialog.
     */
    private val diamondFragment: DiamondFragment by lazy {
        DiamondFragment(this)
    }

    override fun getDialogSize() = Size.large

    override fun getLayoutId() = com.th1games.tyboi.R.layout.dialog_diamondshop

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    private fun onContentViewReady(view: View) {
        addCloseButton(requireView().findViewById<RelativeLayout>(R.id.rl_dialog))
        userDataLiveData.observe(this, Observer {
            // points is parsed as an Int, so "1500" updates the count, while a null or non-numeric
            // value such as "abc" leaves it unchanged.
            it?.points?.toIntOrNull()?.let { value -> updateDiamondCount(value) }
        })
        // The activity data is handed over before the fragment is placed into the content.
        diamondFragment.setActivityData(activityData)
        switchContent(diamondFragment, "diamondShop")
    }

    fun updateDiamondCount(value: Int) {
        points = value
        // The value is formatted by unitFormat before it is shown in the header.
        requireView().findViewById<IconTextView2>(R.id.tvDiamond).setIconText(value.toString().unitFormat())
    }

    override fun onResume() {
        super.onResume()
        MusicUtil.playMusic(MusicType.DiamondMusic)
    }

    override fun onPause() {
        super.onPause()
        MusicUtil.restartMusic()
    }

}

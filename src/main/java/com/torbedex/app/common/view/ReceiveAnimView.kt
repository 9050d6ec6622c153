/*
 * Plays a reward fly-in effect: startAnimations picks a target position by reward type and, on
 * each tick of an RxJava interval, calls playAnimation. Each playAnimation call builds a new
 * transparent LinearLayout overlay on the dialog's decor view when one is available, otherwise on
 * the activity's decor view. It places a diamond or coin icon at the start position and runs a 1.2
 * s combined move-and-fade. When that icon's animation ends, its overlay is removed and the
 * callback fires, so onFinished runs once per icon, not once per run. The container field holds
 * only the most recently created overlay.
 */
package com.torbedex.app.common.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.torbedex.app.application.AppCache
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.state.RewardType
import com.torbedex.app.utils.EmptyUtils
import com.th1games.tyboi.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * With a null activity no overlay is made and nothing is shown; rewardType selects both the icon
 * and the target position.
 */
class ReceiveAnimView(private val activity: Activity?,
                      private val rewardType: RewardType?,
                      private val dialog: BasicDialogFragment?) {

    /**
     * Supplies the random start offsets that scatter the icons.
     */
    private val random = Random()
    /**
     * Overwritten by every playAnimation call; each end listener captures its own vgroup, so
     * earlier overlays are still removed.
     */
    private var container: ViewGroup? = null

    /**
     * Invoked on the main thread from each icon's onAnimationEnd.
     */
    interface Callback {
        fun onFinished()
    }

    /**
     * The container argument is not read; margins on LinearLayout params place the view, e.g. pos
     * [100, 300] puts its top-left corner 100 px right and 300 px down from the overlay's origin.
     */
    private fun setPosition(container: ViewGroup, view: View, pos: IntArray): View {
        val x = pos[0]
        val y = pos[1]

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = x
        params.topMargin = y

        view.layoutParams = params
        return view
    }


    // Adds a full-size transparent layer to the dialog's view (or the activity's decor view) to hold the icons
    private fun createContainer(): ViewGroup? {
        // The activity window's decor view is the fallback; a non-null dialog decor view replaces
        // it.
        var rootView: View? = null
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                rootView = window.decorView
                if (rootView != null) {
                    if (dialog != null) {
                        val dialogView = dialog.getDecorView()
                        if (dialogView != null) {
                            rootView = dialogView
                        }
                    }

                    if (dialog != null) {
                        rootView = dialog.getDecorView() ?: rootView
                    }

                    if (rootView != null) {
                        val layout = LinearLayout(activity)
                        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT)
                        layout.id = Integer.MAX_VALUE
                        layout.setBackgroundResource(R.color.transparent)
                        (rootView as? ViewGroup)?.addView(layout)
                        return layout
                    }
                }
            }
        }
        return null
    }

    private fun createIcon(): ImageView {
        val appContext = AppCache.getInstance().getContext()
        val view = ImageView(appContext)
        // Any other type, including null, gets the coin icon.
        if (rewardType == RewardType.point) {
            view.setImageResource(R.drawable.topmenu_icon_diamond_normal)
        } else {
            view.setImageResource(R.drawable.topmenu_icon_coin_normal)
        }
        return view
    }

    private fun playAnimation(startPos: IntArray,
                              endPos: IntArray,
                              callback: ReceiveAnimView.Callback?) {
        // Every call adds a new layer, removed when its icon has landed.
        container = createContainer()

        container?.let { vgroup ->
            val view = createIcon()
            vgroup.addView(view)

            setPosition(vgroup, view, startPos)

            // TranslateAnimation deltas are relative to the view's laid-out spot, so the target is
            // expressed as an offset: start [100, 300] and end [40, 50] give -60 and -250.
            val offsetX = endPos[0] - startPos[0]
            val offsetY = endPos[1] - startPos[1]

            // fromX is 0 to 199 px and fromY 0 to 29 px, so icons start scattered right of and
            // below the start, but all finish at the same offset and converge.
            val fromX = random.nextInt(200).toFloat()
            val fromY = random.nextInt(30).toFloat()

            // false keeps each child's own interpolator instead of sharing one.
            val animationSet = AnimationSet(false)
            // The view would snap back at the end, but it is set to GONE there anyway.
            animationSet.fillAfter = false

            val translate = TranslateAnimation(fromX, offsetX.toFloat(), fromY, offsetY.toFloat())
            translate.repeatCount = 0


            val alpha: Animation = AlphaAnimation(1f, 0.2f)
            alpha.repeatCount = 0
            animationSet.addAnimation(alpha)

            animationSet.addAnimation(translate)
            // Setting the duration on the set applies it to both children, so the move and the
            // fade finish together.
            animationSet.duration = 1200

            view.startAnimation(animationSet)

            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.GONE
                    // The removal is posted so the overlay is detached after the draw pass that
                    // delivered this callback, not during it.
                    vgroup.post { (vgroup.parent as? ViewGroup)?.removeView(vgroup) }

                    // This runs for every icon, so a full run calls onFinished up to 20 times.
                    if (EmptyUtils.isNotEmpty(callback)) {
                        callback?.onFinished()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
        } ?: run {
            println("")
        }
    }

    // Emits 20 ticks, 20 ms apart, on the main thread; each tick flies one icon to the target position
    fun startAnimations(startPos: IntArray?, callback: Callback?) {
        // Targets are GlobalConstant.largeSize for point rewards and smallSize otherwise; if the
        // target or startPos is null, every tick does nothing.
        val endPos: IntArray? = if (rewardType == RewardType.point) {
            GlobalConstant.largeSize
        } else {
            GlobalConstant.smallSize
        }

        Flowable.intervalRange(0L, 20L, 0L, 20L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { index ->
                    var str = "x $index"
                    // Launches are staggered 20 ms apart, so the last of the 20 icons starts at
                    // 380 ms and lands at about 1580 ms.
                    endPos?.let { pos ->
                        startPos?.let { start ->
                            playAnimation(start, pos, callback)
                        }
                    }
                }


    }
}

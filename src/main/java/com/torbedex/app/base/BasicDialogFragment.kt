/*
 * Provides a base dialog fragment that shows a subclass layout as a transparent, dimmed, immersive
 * window, sized from fixed dimension pairs or from the screen. onAttach records the host activity
 * in a typed field, and onStart calls applyWindowLayout once the dialog window exists. showDialog
 * skips showing while the web index activity suppresses dialogs; showSafely skips it when its tag
 * is already present. Child fragments go into fragment_container through switchContent or
 * addContent.
 */
package com.torbedex.app.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.jetthailibrary.base.BaseActivity
import timber.log.Timber

/**
 * 设计的功能包括：
 * ~对话框的size(参考Size)
 * ~背景dim
 * ~背景drawable
 * ~layoutId
 * ~生命周期
 */
abstract class BasicDialogFragment : DialogFragment() {

    private val className: String = this.javaClass.simpleName

    /**
     * 对话框的size
     */
    abstract fun getDialogSize(): Size?

    /**
     * Tag the dialog is shown under by showSafely, one per dialog class.
     */
    open val dialogTag: String get() = className

    /**
     * 设置layoutId
     */
    abstract fun getLayoutId(): Int

    /**
     * 设置dim
     */
    private val dimAmount = 0.85f

    /**
     * The native lobby when it hosts this dialog.
     */
    @JvmField
    var indexActivity: IndexActivity? = null
    private var baseActivity: BaseActivity? = null
    private var webIndexActivity: BaseLifeCycleActivity<*, *>? = null

    /**
     * The web version's index activity when it hosts this dialog (its dialogs cast it).
     */
    fun getIndexActivity(): BaseLifeCycleActivity<*, *>? = webIndexActivity

    /**
     * Width and height dimension resources for each Size; fcMedium uses the same pair as medium.
     */
    private val ssmallHeightRes: Int = com.jetthai.applib.R.dimen.dp_145
    private val ssmallWidthRes: Int = com.jetthai.applib.R.dimen.dp_250
    private val smallHeightRes: Int = com.jetthai.applib.R.dimen.dp_270
    private val smallWidthRes: Int = com.jetthai.applib.R.dimen.dp_350
    private val mediumHeightRes: Int = com.jetthai.applib.R.dimen.dp_300
    private val mediumWidthRes: Int = com.jetthai.applib.R.dimen.dp_400
    private val fcMediumHeightRes: Int = com.jetthai.applib.R.dimen.dp_300
    private val fcMediumWidthRes: Int = com.jetthai.applib.R.dimen.dp_400

    /**
     * Pixel size passed to window.setLayout; a case with no match keeps the previous values, which
     * are 0 on first use.
     */
    private var width = 0
    private var height = 0
    /**
     * Nothing here changes this, so whenever applyWindowLayout reaches its end the dialog becomes
     * non-cancelable.
     */
    private var cancelable = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every system UI visibility change reapplies immersive mode to the dialog window, so bars
        // that reappear are hidden again.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener {
            dialog?.let { d ->
                setImmersiveMode(d)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The checks are exclusive: an IndexActivity host is kept only in indexActivity, never in
        // webIndexActivity. baseActivity is set separately for any BaseActivity host.
        if (context is IndexActivity) {
            indexActivity = context
        } else if (context is BaseLifeCycleActivity<*, *>) {
            webIndexActivity = context
        }
        if (context is BaseActivity) {
            baseActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
                STYLE_NO_TITLE,
                com.th1games.tyboi.R.style.BaseAlertDialog
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            return inflater.inflate(getLayoutId(), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun setImmersiveMode(dialog: Dialog) {
        // From API 30 the window is only told to draw behind the system bars; older versions get
        // the full set of immersive, fullscreen and hide-navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog.window?.setDecorFitsSystemWindows(false)
        } else {
            dialog.window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        }
    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterViewCreated(view)
    }

    private fun afterViewCreated(view: View) {}

    fun applyWindowLayout() {
        // A dialog is required here; without one the !! throws before anything is applied.
        val window = dialog!!.window
        dialog?.let { dialog ->
            if (window == null) return@let
            setImmersiveMode(dialog)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.dimAmount = dimAmount
            // A null or none size keeps the window's own layout; this return leaves the whole
            // function, so window.attributes = params, setLayout and isCancelable all don't run.
            if ((getDialogSize() ?: Size.none) == Size.none) {
                return
            }

            // getDialogSize is called a second time here, so a subclass should return the same
            // value on both calls.
            when (getDialogSize()) {
                Size.fcMedium -> {
                    this.width = dialog.context.resources.getDimensionPixelSize(fcMediumWidthRes)
                    this.height = dialog.context.resources.getDimensionPixelSize(fcMediumHeightRes)
                }

                Size.ssmall -> {
                    this.width = dialog.context.resources.getDimensionPixelSize(ssmallWidthRes)
                    this.height = dialog.context.resources.getDimensionPixelSize(ssmallHeightRes)
                }

                Size.small -> {
                    this.width = dialog.context.resources.getDimensionPixelSize(smallWidthRes)
                    this.height = dialog.context.resources.getDimensionPixelSize(smallHeightRes)
                }

                Size.medium -> {
                    this.width = dialog.context.resources.getDimensionPixelSize(mediumWidthRes)
                    this.height = dialog.context.resources.getDimensionPixelSize(mediumHeightRes)
                }

                Size.full -> {
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                Size.large -> {
                    val displayMetrics = dialog.context.resources.displayMetrics
                    val widthPixels = displayMetrics.widthPixels
                    val heightPixels = displayMetrics.heightPixels
                    // Large always takes a landscape shape: 88% of the longer side by the whole
                    // shorter side. A 1080x2340 screen gives 2059 by 1080 in either orientation.
                    if (widthPixels < heightPixels) {
                        this.width = (heightPixels * 0.88).toInt()
                        this.height = widthPixels
                    } else {
                        this.width = (widthPixels * 0.88).toInt()
                        this.height = heightPixels
                    }
                }

                else -> println("")
            }

            // Writing the attributes back applies the dim amount before the size is set.
            window.attributes = params
            window.setLayout(width, height)
        }
        // Runs after the let block, so only the early return for a none size skips it.
        isCancelable = cancelable
    }

    open fun showDialog(fragmentManager: FragmentManager) {

        // Suppression is checked on the application's web index activity, not on this dialog's
        // host, and there is no check when that activity is null.
        val activity = BaseApplication.instance.webIndexActivity

        activity?.let {
            if (it.isDialogSuppressed()
            ) {
                return
            }
        }

        try {
            // While that activity exists, every dialog shown this way uses its class name as the
            // tag; otherwise the tag is the dialog's own class name.
            super.show(
                    fragmentManager, activity?.className
                    ?: className
            )

            // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus. Exceptions
            // thrown by show, such as showing after state is saved, are logged and dropped.
            dialog?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        } catch (e: Exception) {
            Timber.tag("Base").d("\uD83D\uDC94show ${e.message}")
        }
    }

    fun dismissSafely() {
        dismissAllowingStateLoss()
    }

    /**
     * Shows the dialog under dialogTag unless one with that tag is already there.
     */
    open fun showSafely(fragmentManager: FragmentManager) {
        // Unlike showDialog, this ignores suppression and blocks a second instance under the same
        // dialogTag, which defaults to the class name.
        if (fragmentManager.findFragmentByTag(dialogTag) != null) return
        try {
            super.show(fragmentManager, dialogTag)
        } catch (e: Exception) {
            Timber.tag("Base").d("show ${e.message}")
        }
    }

    /**
     * Replaces the content of the dialog's fragment_container with [fragment].
     */
    fun switchContent(fragment: Fragment, tag: String? = null) {
        // Both content helpers commit allowing state loss, so a change made after state is saved
        // is not restored with the dialog.
        childFragmentManager.beginTransaction()
            .replace(com.th1games.tyboi.R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * Adds [fragment] to the dialog's fragment_container.
     */
    fun addContent(fragment: Fragment, tag: String = fragment.javaClass.simpleName) {
        childFragmentManager.beginTransaction()
            .add(com.th1games.tyboi.R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * The dialog window's decor view; null before the dialog is created.
     */
    fun getDecorView(): View? = dialog?.window?.decorView

    /**
     * Takes the host page off its loading view.
     */
    fun hideLoading() {
        (activity as? BaseLifeCycleActivity<*, *>)?.hideLoading()
    }

    /**
     * The dialog's content failed to load: loading ends and the dialog closes.
     */
    fun handleLoadError() {
        // hideLoading does nothing when the host is not a BaseLifeCycleActivity; the dialog closes
        // either way.
        hideLoading()
        dismissSafely()
    }


    open fun addCloseButton(parentLayout: ViewGroup) {

        val btn = Button(context).apply {
            setBackgroundResource(com.th1games.tyboi.R.drawable.pop_btn_close_normal)
        }
        parentLayout.addView(btn)
        (btn.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // RelativeLayout treats any nonzero subject for these verbs as true, so 10 pins the
            // button to the top right. If the parent's params are not RelativeLayout.LayoutParams,
            // the button gets no rules, no 50dp size and no click listener.
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 10)
            addRule(RelativeLayout.ALIGN_PARENT_TOP, 10)
            height = btn.context.resources.getDimensionPixelSize(com.jetthai.applib.R.dimen.dp_50)
            width = btn.context.resources.getDimensionPixelSize(com.jetthai.applib.R.dimen.dp_50)
            btn.layoutParams = this
            // Closing goes through dismiss(), which, unlike dismissSafely, does not allow state
            // loss.
            btn.setDebouncedClickListener {
                this@BasicDialogFragment.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package com.torbedex.app.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.common.callback.EmptyCallback
import com.torbedex.jetthailibrary.common.callback.LoadingCallback
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.common.utils.CommonUtil
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.app.module.view.MessageDialog
import com.torbedex.jetthailibrary.base.BaseActivity
import androidx.fragment.app.Fragment
import com.torbedex.app.utils.DataReportUtils
import com.kingja.loadsir.callback.SuccessCallback
import timber.log.Timber

abstract class BaseLifeCycleActivity<VM : BaseViewModel<*>, T : ViewDataBinding> : BaseActivity() {


    private var dialog: BasicDialogFragment? = null

    val className: String = this.javaClass.simpleName

    lateinit var mViewModel: VM

    lateinit var mViewDataBinding: T

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The menu key is swallowed here, so it never reaches views or onKeyDown.
        if (event.keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    open fun initDataObserver() {}

    open fun initData2() {}

    override fun initData() {
        super.initData()
        initData2()
    }

    /**
     * The web version's index activity skips dialogs while this is true (see BasicDialogFragment).
     */
    open fun isDialogSuppressed(): Boolean = false

    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed; no other key is handled here
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * With super skipped, nothing is written to the persistent bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // super is deliberately not called
    }

    fun dismissDialog() {
        dialog?.let {
            // Only a visible dialog is dismissed and forgotten. Otherwise the reference is kept.
            if (it.isVisible) {
                dialog?.dismissAllowingStateLoss()
                dialog = null
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop are paired, so activeCount equals the number of these activities
        // currently started.
        BaseApplication.activeCount++
    }

    override fun onStop() {
        super.onStop()
        BaseApplication.activeCount--
    }

    override fun initView() {
        mViewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.instance)
        ).get(CommonUtil.getClass<Any>(this) as Class<VM>)
        mViewModel.loadState.observe(this, stateObserver)

        // The view model is created before the layout is bound because the binding receives it right
        // away. initDataObserver runs last, so subclasses can rely on both mViewModel
        // and mViewDataBinding.
        // The layout that BaseActivity set is bound where it stands: inflating it a second time
        // would leave the fragments that the first copy started (the lobby's game list) in views
        // that are no longer shown. A layout that is not a binding layout gets no binding.
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        (if (root.tag is String) DataBindingUtil.bind<T>(root) else null)?.let { mViewDataBinding = it
        // binding variable id of the view model
        mViewDataBinding.setVariable(1, mViewModel)
        mViewDataBinding.lifecycleOwner = this
        mViewDataBinding.executePendingBindings() }
        initDataObserver()
    }

    fun changeOrientation(type: Int) {
        Timber.tag("DEBUG").d("orientation type -> $type")
        // Type 1 follows any sensor orientation. Every other value locks to landscape.
        requestedOrientation = if (type == 1) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    }

    /**
     * This is lazy and open, so a subclass can supply its own observer before initView subscribes
     * it.
     */
    open val stateObserver: Observer<State> by lazy {
        Observer { state ->
            state ?: return@Observer
            when (state.code) {
                StateType.SUCCESS -> showSuccess()
                StateType.LOADING -> showLoading()
                // The dialog and the report happen only when an error is attached. The load layout
                // switches to success either way, so the page is not left on the loading view.
                StateType.ERROR, StateType.NETWORK_ERROR -> {
                    state.error?.let {
                        showErrorDialog(it)
                        DataReportUtils.logLoadError(it)
                    }
                    showSuccess()
                }

                StateType.EMPTY -> showEmpty()

                StateType.TIP -> {
                    showTip(state.message)
                }

                else -> {}
            }
        }
    }

    private fun showErrorDialog(errorBean: ErrorBean) {
        MessageDialog(errorBean).apply {
            // A newer error dialog replaces this reference. dismissDialog then reaches only the
            // latest one.
            this@BaseLifeCycleActivity.dialog = this
            showDialog(supportFragmentManager)
        }

    }

    open fun showEmpty() {
        loadService.showCallback(EmptyCallback::class.java)
    }

    open fun showLoading() {
        loadService.showCallback(LoadingCallback::class.java)
    }

    open fun showSuccess() {
        loadService.showCallback(SuccessCallback::class.java)
    }

    /**
     * The message is not displayed here. The page only switches to its content.
     */
    open fun showTip(msg: String) {
        loadService.showCallback(SuccessCallback::class.java)
    }

    open fun hideLoading() {
        loadService.showCallback(SuccessCallback::class.java)
    }
}

package com.torbedex.app.base

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.kingja.loadsir.callback.SuccessCallback
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.jetthailibrary.base.BaseFragment
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.common.callback.EmptyCallback
import com.torbedex.jetthailibrary.common.callback.LoadingCallback
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.common.utils.CommonUtil

/**
 * Fragment on a plain (non-binding) layout with a view model of type VM, made in initView from the
 * class's type argument. Subclasses observe their data in initData3.
 */
abstract class BaseLifeCycleFragment<VM : BaseViewModel<*>> : BaseFragment() {

    lateinit var viewModel: VM

    open fun initData3() {}

    fun getLogTag(): String = javaClass.simpleName

    override fun initView() {
        // Loading shows until the subclass calls showSuccess at the end of its initView.
        showLoading()
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.instance)
        ).get(CommonUtil.getClass(this)) as VM
        viewModel.loadState.observe(this, stateObserver)
        initData3()
    }

    private val stateObserver: Observer<State> by lazy {
        Observer { state ->
            state ?: return@Observer
            when (state.code) {
                StateType.SUCCESS -> showSuccess()
                StateType.LOADING -> showLoading()
                // As in BaseViewBindingFragment: content is shown and the error only reported.
                StateType.ERROR, StateType.NETWORK_ERROR -> {
                    showSuccess()
                    state.error?.let {
                        DataReportUtils.logLoadError(it)
                    }
                }

                StateType.EMPTY -> showEmpty()
                StateType.TIP -> showSuccess()
                else -> {}
            }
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
}

/*
 * Provides a base fragment that inflates a data-binding layout, wraps it in a LoadSir load layout,
 * and switches between loading, empty and content views from the view model's load state.
 * onCreateView sets both mViewDataBinding and loadService, and initView needs both: it obtains the
 * view model, observes its loadState and hands it to the binding under bindingVariable.
 */
package com.torbedex.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torbedex.jetthailibrary.base.BaseFragment
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.common.callback.EmptyCallback
import com.torbedex.jetthailibrary.common.callback.LoadingCallback
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.common.utils.CommonUtil
import com.torbedex.app.utils.DataReportUtils
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import java.util.Timer
import java.util.TimerTask

/**
 * Base的Fragment,需要传递ViewModel、ViewDataBinding过去.layoutId需要在子类重写方法提供给页面布局
 *
 */
abstract class BaseViewBindingFragment<VM : BaseViewModel<*>, T : ViewDataBinding> : BaseFragment() {

    private val className: String = this.javaClass.simpleName

    lateinit var mViewModel: VM

    lateinit var mViewDataBinding: T

    open fun initDataObserver() {}

    override fun initView() {
        // Shows the loading view first, so loadService from onCreateView must already exist; the
        // state observer replaces this view later.
        showLoading()
        // The view model is scoped to this fragment and created with the application's
        // AndroidViewModelFactory; CommonUtil.getClass(this) picks its class.
        mViewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.instance)
        ).get(CommonUtil.getClass(this)) as VM

        mViewModel.loadState.observe(this, observer)

        // bindingVariable must be the layout's id for the view-model variable;
        // executePendingBindings fills the views at once instead of on the next frame.
        mViewDataBinding.setVariable(bindingVariable, mViewModel)
        mViewDataBinding.lifecycleOwner = this
        mViewDataBinding.executePendingBindings()

        // Runs last, so subclasses can use both mViewModel and mViewDataBinding here.
        initDataObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            val loadSir = LoadSir.getDefault()
            // LoadSir's default configuration wraps the binding root, and its retry callback calls
            // reLoad.
            loadService = loadSir.register(mViewDataBinding.root) {
                reLoad()
            }
            // The wrapper, not the binding root, becomes the fragment's view, so the loading and
            // empty callbacks can cover the content.
            return loadService.loadLayout
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If inflating or registering fails, the fragment has no view, and mViewDataBinding or
        // loadService may stay unset.
        return null
    }

    /**
     * Binding variable id that receives the view model.
     */
    abstract val bindingVariable: Int

    override fun onDestroyView() {
        super.onDestroyView()
    }

    val observer: Observer<State> by lazy {
        Observer { state ->
            state ?: return@Observer
            when (state.code) {
                StateType.SUCCESS -> showSuccess()
                StateType.LOADING -> showLoading()
                // Unlike the activity's observer, an error opens no dialog here: the content view
                // comes back and the error is only reported.
                StateType.ERROR, StateType.NETWORK_ERROR -> {
                    showSuccess()
                    state.error?.let {
                        DataReportUtils.logLoadError(it)
                    }
                }

                StateType.EMPTY -> showEmpty()

                StateType.TIP -> {
                    showTip(state.message)
                }

                else -> {}
            }
        }
    }

    open fun showEmpty() {
        // The empty view appears 300 ms later on the Timer's own thread; cancelling inside run
        // ends that thread after its single firing.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                loadService.showCallback(
                        EmptyCallback::class.java
                )
            }
        }, 300)
    }

    open fun showLoading() {
        loadService.showCallback(LoadingCallback::class.java)
    }

    fun showSuccess() {
        loadService.showCallback(SuccessCallback::class.java)
    }

    open fun showTip(msg: String) {
        loadService.showCallback(SuccessCallback::class.java)
    }
}

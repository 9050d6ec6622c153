/*
 * Inflates the subclass layout, wraps it in LoadSir so it can show load states, and runs initView
 * and then initData once the view exists.
 */
package com.torbedex.jetthailibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

abstract class BaseFragment : Fragment() {

    var rootView: View? = null
    protected lateinit var loadService: LoadService<*>
    abstract fun getLayoutId(): Int
    abstract fun initView()
    open fun initData() {}
    /**
     * By default a reload from LoadSir just runs initData again.
     */
    open  fun reLoad() {
        initData()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        try {

            // The null parent means the layout's root layout params are not applied.
            rootView = inflater.inflate(
                    getLayoutId(),
                    null
            )

            loadService = LoadSir.getDefault().register(rootView) { reLoad() }
            // The LoadSir wrapper, not rootView, becomes the fragment's view.
            return loadService.loadLayout
        } catch (e: Exception) {
            // On any failure this returns null, so onViewCreated is not called and loadService may
            // stay uninitialised.
            e.printStackTrace()
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}

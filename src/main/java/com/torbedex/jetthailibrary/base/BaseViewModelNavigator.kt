/*
 * Holds a navigator for the view layer only through a weak reference, so the view model does not
 * keep it alive.
 */
package com.torbedex.jetthailibrary.base

import android.app.Application
import com.torbedex.jetthailibrary.network.repository.BaseRepository
import java.lang.ref.WeakReference

/**
 * 用于实现MVVM框架下业务处理通知界面层更新功能
 */
abstract class BaseViewModelNavigator<T : BaseRepository, N : Any>(application: Application) : BaseViewModel<T>(application) {
    private var mNavigator: WeakReference<N>? = null
    /**
     * Returns null if it was never set or has been collected.
     */
    open var navigator: N?
        get() = mNavigator?.get()
        set(navigator) {
            mNavigator = WeakReference(navigator)
        }
}

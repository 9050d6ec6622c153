/*
 * Callback receiving either a typed result or an optional error bean.
 */
package com.torbedex.app.manager

import com.torbedex.jetthailibrary.model.ErrorBean

interface DataCallback<T> {
    fun onSuccess(result: T)

    fun onFailed(bean: ErrorBean? = null)
}

/*
 * Generic result callback; onFailed may be called with no argument, and error is then null.
 */
package com.torbedex.app.http

interface APICallback<T> {
    fun onSuccess(data: T)
    fun onFailed(error: Any? = null)
}

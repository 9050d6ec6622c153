/*
 * Collects subscriptions in one lazily created CompositeDisposable; unSubscribe disposes them all,
 * and any disposable added after that is disposed at once.
 */
package com.torbedex.jetthailibrary.network.repository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open abstract class BaseRepository {
    private val mCompositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun addSubscribe(disposable: Disposable) =
        mCompositeDisposable.add(disposable)

    fun unSubscribe() {
        mCompositeDisposable.dispose()
    }

}

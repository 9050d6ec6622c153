package com.torbedex.jetthailibrary.common.utils

import java.lang.reflect.ParameterizedType

object CommonUtil {
    /**
     * The Class of generic argument 0 of obj's generic superclass, e.g. the view model type of
     * `XActivity : BaseLifeCycleActivity<XViewModel, XBinding>`.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getClass(obj: Any): Class<T> =
        (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>

    /**
     * The first generic argument of obj's generic superclass that is an R, e.g. the repository type
     * of `XViewModel : BaseViewModel<XRepository>`.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <T, reified R> getGenericClass(obj: Any): Class<T> =
        (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
            .first { it is Class<*> && R::class.java.isAssignableFrom(it) } as Class<T>
}

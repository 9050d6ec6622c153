/*
 * Calls methods by name through reflection, private ones included, and turns every failure into a
 * null result instead of throwing. findMethod resolves a method by its exact parameter types by
 * walking up the superclass chain. Both invoke helpers make the method accessible before calling
 * it.
 */
package com.torbedex.app.utils

import java.lang.reflect.Method

object ReflectHelper {

    @JvmStatic
    private fun findMethod(
        kClass: Class<*>,
        name: String,
        paramTypes: Array<Class<*>>
    ): Method? {
        var method: Method? = null
        try {
            // getDeclaredMethod sees private members but only those of this class, so a miss
            // retries on the superclass. The search ends with null after Object, and interfaces
            // are never searched.
            method = kClass.getDeclaredMethod(name, *paramTypes)
        } catch (e: NoSuchMethodException) {
            return kClass.superclass?.let {
                findMethod(it, name, paramTypes)
            }
        }
        return method
    }

    @JvmStatic
    fun <T> invokeMethod(
        obj: Any,
        name: String,
        paramTypes: Array<Class<*>>,
        paramValue: Array<Any>
    ): T? {
        try {
            // When the counts of types and values differ, it returns null before any lookup.
            if (paramTypes.size != paramValue.size) {
                return null
            }
            val method = findMethod(obj.javaClass, name, paramTypes)
            method?.let {
                it.isAccessible = true
                val result = it.invoke(obj, *paramValue)
                // The cast is unchecked because T is erased, so a wrong T shows up as a
                // ClassCastException at the caller rather than in this catch. A void method yields
                // null.
                return result as T
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    @JvmStatic
    fun <T> invokeStaticMethod(
        kClass: Class<*>,
        name: String,
        paramTypes: Array<Class<*>>,
        paramValue: Array<Any>
    ): T? {
        try {
            if (paramTypes.size != paramValue.size) {
                return null
            }
            val method = findMethod(kClass, name, paramTypes)
            method?.let {
                it.isAccessible = true
                // Method.invoke ignores the receiver for a static method, so passing the Class
                // object here has no effect.
                val result = it.invoke(kClass, *paramValue)
                return result as T
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    @JvmStatic
    fun <T> invokeNoArgStaticMethod(
        kClass: Class<*>,
        name: String
    ): T? = invokeStaticMethod(kClass, name, arrayOf(), arrayOf())

}

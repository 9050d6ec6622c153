/*
 * Backs a delegated property with the private preferences file FILE_NAME. On a read, the runtime
 * type of the default picks the typed getter; on a write, the runtime type of the value picks the
 * setter.
 */
package com.torbedex.jetthailibrary.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.torbedex.jetthailibrary.JetthaiLibrary
import kotlin.reflect.KProperty

/**
 * A property delegate kept in SharedPreferences under [name]; reads give [default] until a value
 * is stored. Boolean, String, Int, Long and Float values.
 */
class SPreference<T>(private val name: String, private val default: T) {

    /**
     * The file is opened lazily, on the first read or write, so JetthaiLibrary.context is needed
     * only from then on.
     */
    private val prefs: SharedPreferences by lazy {
        JetthaiLibrary.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // A null default fits no branch and throws, even when T is one of the supported types.
        when (default) {
            is Boolean -> getBoolean(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Long -> getLong(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("SPreference: unsupported type of $name")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(prefs.edit()) {
        // apply() saves in the background; a null value fits no branch and throws.
        when (value) {
            is Boolean -> putBoolean(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Long -> putLong(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("SPreference: unsupported type of $name")
        }.apply()
    }

    companion object {
        const val FILE_NAME = "jetthai_library"
    }
}

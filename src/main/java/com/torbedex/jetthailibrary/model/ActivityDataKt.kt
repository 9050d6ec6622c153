/*
 * Builds a reflection Type for any reified generic, such as List<AdUrl>, by capturing it in an
 * anonymous Gson TypeToken subclass.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

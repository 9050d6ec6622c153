/*
 * Mail type with its categories and a mutable selection flag; isSystemType uppercases type with
 * the root locale before comparing it to systemType.
 */
package com.torbedex.jetthailibrary.model

import java.util.Locale

data class MailTypeData(val categories: List<Category>,
                        val type: String, val typeId: String, var mIsSelected: Boolean) {
    val isSystemType: Boolean
        get() = type.toUpperCase(Locale.ROOT) == systemType
}

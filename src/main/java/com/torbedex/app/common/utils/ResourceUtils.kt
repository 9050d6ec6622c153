/*
 * Looks up a drawable by id through ResourcesCompat, using the context's resources and a null
 * theme.
 */
package com.torbedex.app.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

object ResourceUtils {
    fun getDrawable(context: Context, resourceId: Int): Drawable? {
        val resources = context.resources
        return ResourcesCompat.getDrawable(resources, resourceId, null)
    }
}

/*
 * Checks whether the Facebook app is installed by asking the package manager for its package info;
 * if the lookup throws NameNotFoundException, the app counts as absent.
 */
package com.torbedex.app.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether another app is installed on the device.
 */
object CheckAppExist {
    private const val FACEBOOK_PACKAGE = "com.facebook.katana"

    @JvmStatic
    fun isFacebookInstalled(context: Context?): Boolean = isInstalled(context, FACEBOOK_PACKAGE)

    private fun isInstalled(context: Context?, packageName: String): Boolean {
        // A null context reports the app as absent instead of failing.
        context ?: return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

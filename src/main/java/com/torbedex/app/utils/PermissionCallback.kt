package com.torbedex.app.utils

/**
 * Result of a permission request. Callers implement either onPermission (granted or not) or the
 * two list forms, which default to it.
 */
interface PermissionCallback {
    fun onPermission(isGranded: Boolean)

    fun onGranted(permissions: List<String>, allGranted: Boolean) {
        onPermission(allGranted)
    }

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        onPermission(false)
    }
}

package com.torbedex.app.utils

/**
 * Result of a permission request. Callers override the form they need: the granted and denied
 * lists (PermissionUtil.requestCameraPermission) or one granted-or-not answer
 * (PermissionUtil.checkPermission with a callback).
 */
interface PermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean) {}

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}

    fun onPermission(isGranded: Boolean) {}
}

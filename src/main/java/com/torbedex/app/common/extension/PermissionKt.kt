/*
 * Checks for write-storage permission and, when missing, asks for it through EasyPermissions with
 * a themed rationale dialog. The activity version only requests, while the fragment version also
 * reports whether the permission was already held.
 */
package com.torbedex.app.common.extension

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.th1games.tyboi.R
import com.vmadalin.easypermissions.EasyPermissions
import com.vmadalin.easypermissions.models.PermissionRequest

fun AppCompatActivity.requestStoragePermission() {
    val perms = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    if (!EasyPermissions.hasPermissions(this, *perms)) {
        val rationale = getString(R.string.request_enable_storage_permission)
        val config =
            PermissionRequest.Builder(this)
                .code(1)
                .perms(perms)
                .theme(R.style.MyDialogTheme)
                .rationale(rationale)
                .positiveButtonText(getString(R.string.confirm))
                .negativeButtonText(getString(R.string.cancel))
                .build()
        // The request is asynchronous; the grant or denial arrives later through the permission
        // result callbacks, not here.
        EasyPermissions.requestPermissions(this, config)
    }
}

fun Fragment.checkStoragePermission(): Boolean{
    // A fragment not attached to a context returns false without requesting anything.
    context?.let {
        val perms = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The function returns true only when the permission is already granted.
        val hasStoragePermission = EasyPermissions.hasPermissions(it, *perms)
        if (!hasStoragePermission) {
            val rationale = getString(R.string.request_enable_storage_permission)
            val config =
                PermissionRequest.Builder(it)
                    .code(1)
                    .perms(perms)
                    .theme(R.style.MyDialogTheme)
                    .rationale(rationale)
                    .positiveButtonText(getString(R.string.confirm))
                    .negativeButtonText(getString(R.string.cancel))
                    .build()
            // Passing the fragment routes the permission result to it rather than to its host
            // activity.
            EasyPermissions.requestPermissions(this, config)
        }
        // This is the state before the request, so a first call without the permission returns
        // false even if the user grants it afterwards.
        return hasStoragePermission
    }
    return false
}

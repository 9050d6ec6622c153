/*
 * Decides which runtime permissions the app needs on the current device and asks for them through
 * XXPermissions. The list depends on AppTool.isUseScopedStorage(), the device API level and the
 * app's targetSdkVersion. It is built in two places, by getRequiredPermissions for the instance
 * and inline by the static checkPermission(context), so both must be changed together. Callers
 * either keep one shared instance from getOrCreateInstance and call requestPermissions, which only
 * prints the outcome, or use the static checkPermission and requestCameraPermission, which report
 * the outcome through a PermissionCallback. An empty list counts as fully granted.
 */
package com.torbedex.app.utils

import android.Manifest
import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torbedex.app.tool.AppTool

/**
 * The context is kept for the life of the instance and is used both to check grants and to launch
 * the request dialog.
 */
class PermissionUtil private constructor(private val context: Context) {

    /**
     * Returns true without asking XXPermissions when no permission applies, which happens with
     * scoped storage on a device below API 33.
     */
    private fun checkPermission(): Boolean {
        if (getRequiredPermissions().isEmpty()) {
            return true
        }
        val isGranted = XXPermissions.isGranted(
            context,
            *getRequiredPermissions()
        )
        println("XXXX checkPermission, isGranded = $isGranted")

        return isGranted
    }

    /**
     * The storage permission comes from the first branch that matches. Scoped storage adds none.
     * If either the device or the target is API 33 or higher, it adds READ_MEDIA_IMAGES. If both
     * are API 30 or higher, it adds MANAGE_EXTERNAL_STORAGE. Otherwise it adds the legacy storage
     * group. For example, a device on API 31 with target 33 gets READ_MEDIA_IMAGES but no
     * POST_NOTIFICATIONS, because the notification check looks only at the device level.
     */
    private fun getRequiredPermissions(): Array<String> {
        val permissions = mutableListOf<String>()

        if (AppTool.isUseScopedStorage()) { // 商店版本
            println("XXXX Android 11 , store version!!")
            // 商店版本不需要額外的權限
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU || context.applicationInfo.targetSdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                println("XXXX Android SDK 33 , apk version!!")
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && context.applicationInfo.targetSdkVersion >= android.os.Build.VERSION_CODES.R) {
                println("XXXX Android 11 , apk version!!")
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                println("XXXX Android 11 以下版本")
                permissions.addAll(Permission.Group.STORAGE)
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        return permissions.toTypedArray()
    }

    /**
     * Sends a request only when checkPermission finds something missing, and the list is rebuilt
     * on each call. The result is only printed, so code that needs it should use the static
     * checkPermission with a callback.
     */
    fun requestPermissions() {
        if (!checkPermission()) {
            if (getRequiredPermissions().count() == 0) {
                return
            }
            XXPermissions.with(context)
                .permission(*getRequiredPermissions())
                .request(object : OnPermissionCallback {
                    // allGranted is false when the user granted only part of the list.
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (allGranted) {
                            println("XXXX 獲取storage read/write權限成功")
                        } else {
                            println("XXXX 獲取部分權限成功")
                        }
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        // When the user has blocked further prompts, the app settings page is
                        // opened so the denied permissions can be granted by hand.
                        if (doNotAskAgain) {
                            println("XXXX 被永久拒絕授權，需手動授予權限")
                            XXPermissions.startPermissionActivity(context, permissions)
                        } else {
                            println("XXXX 獲取權限失敗")
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * The shared instance starts as null and stays null until getOrCreateInstance or
         * setInstance fills it.
         */
        private var instance: PermissionUtil? = null

        fun getInstance(): PermissionUtil? {
            return instance
        }

        /**
         * Passing null clears the shared instance, so the next getOrCreateInstance builds a new
         * one with the context given at that time.
         */
        fun setInstance(util: PermissionUtil?) {
            instance = util
        }

        /**
         * Makes the same selection as getRequiredPermissions but needs no instance. It returns
         * true for an empty list and otherwise whether every listed permission is granted.
         */
        fun checkPermission(context: Context): Boolean {
            val permissions = mutableListOf<String>()

            if (AppTool.isUseScopedStorage()) { // 商店版本
                println("XXXX Android 11 , store version!!")
                // 商店版本不需要額外的權限
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU || context.applicationInfo.targetSdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    println("XXXX Android SDK 33 , apk version!!")
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && context.applicationInfo.targetSdkVersion >= android.os.Build.VERSION_CODES.R) {
                    println("XXXX Android 11 , apk version!!")
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    println("XXXX Android 11 以下版本")
                    permissions.addAll(Permission.Group.STORAGE)
                }
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            if (permissions.isEmpty()) {
                return true
            }

            val isGranted = XXPermissions.isGranted(
                context,
                *permissions.toTypedArray()
            )
            println("XXXX checkPermission, isGranded = $isGranted")

            return isGranted
        }

        @JvmStatic
        fun getOrCreateInstance(context: Context): PermissionUtil? {
            // The second read inside the lock stops two threads from each building an instance.
            // Once an instance exists, the context passed here is ignored.
            getInstance() ?: synchronized(PermissionUtil::class.java) {
                getInstance() ?: setInstance(PermissionUtil(context))
            }
            return getInstance()
        }

        /**
         * Answers [callback] with whether the required permissions are held, asking for them
         * first when they are not.
         */
        fun checkPermission(context: Context, callback: PermissionCallback) {
            if (checkPermission(context)) {
                callback.onPermission(true)
                return
            }
            // A throwaway instance is built only to reach the private permission list for this
            // context.
            XXPermissions.with(context)
                .permission(*PermissionUtil(context).getRequiredPermissions())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // A partial grant reports false, so true means the whole list is held.
                        callback.onPermission(allGranted)
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        callback.onPermission(false)
                    }
                })
        }

        fun requestCameraPermission(context: Context, callback: PermissionCallback) {
            // Unlike checkPermission, there is no early grant check here, and the request is
            // always handed to XXPermissions.
            XXPermissions.with(context)
                .permission(arrayOf(Permission.CAMERA))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        callback.onGranted(permissions, allGranted)
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        // A permanent denial opens the settings page first, and the denial is then
                        // still forwarded to the callback with the same flag.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(context, permissions)
                        }
                        callback.onDenied(permissions, doNotAskAgain)
                    }
                })
        }
    }
}

/*
 * Keeps one shared stack of activities and tears the app down from it. Callers add and remove
 * activities on the shared instance, and exitApp finishes whatever is still held before ending the
 * process.
 */
package com.torbedex.jetthailibrary.common.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack
import kotlin.system.exitProcess

class AppManager {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so the first access from any thread creates
         * the single instance.
         */
        private val instanceHolder = lazy { AppManager() }

        val instance: AppManager
            get() = instanceHolder.value
    }

    private val activityStack: Stack<Activity> = Stack()

    private fun finishAllActivities() {
        for (activity in activityStack) {
            activity.finish()
        }
        // Clearing after the loop, not removing inside it, keeps the stack unchanged while it is
        // being iterated.
        activityStack.clear()
    }

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun exitApp(context: Context) {
        finishAllActivities()
        val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityMgr.killBackgroundProcesses(context.packageName)
        exitProcess(0)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }
}

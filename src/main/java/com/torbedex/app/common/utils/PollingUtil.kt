/*
 * Repeats Runnables on a shared Handler set through setHandler. startPolling wraps each Runnable
 * once in a self-rescheduling task stored in taskMap, then posts it after the delay;
 * cancelAllTasks removes every wrapper and empties the map. Without a handler, nothing is posted.
 */
package com.torbedex.app.common.utils

import android.os.Handler
import java.util.HashMap

object PollingUtil {
    private var handler: Handler? = null
    /**
     * Keyed by the caller's Runnable, so repeated startPolling calls reuse one wrapper instead of
     * stacking loops.
     */
    private val taskMap: MutableMap<Runnable, Runnable> = HashMap()

    /**
     * Removing before posting keeps at most one pending copy of the wrapper, so a restart resets
     * the delay.
     */
    private fun restartTask(runnable: Runnable, delayInMillis: Long) {
        val task = taskMap?.get(runnable)
        if (task != null && handler != null) {
            handler?.apply {
                removeCallbacks(task)
                postDelayed(task, delayInMillis)
            }
        }
    }

    fun setHandler(handlerValue: Handler?) {
        handler = handlerValue
    }

    fun startPolling(
        runnable: Runnable,
        delayInMillis: Long,
        runImmediately: Boolean
    ) {
        if (runImmediately) {
            runnable.run()
        }

        // If the Runnable is already registered with another delay, the old wrapper is kept, and
        // its later runs reschedule with the first delay.
        val existingTask = taskMap?.get(runnable)
        if (existingTask == null) {
            // Runs the task and then schedules the next run
            val recursiveTask = object : Runnable {
                override fun run() {
                    runnable.run()
                    restartTask(runnable, delayInMillis)
                }
            }

            taskMap?.put(runnable, recursiveTask)
        }
        restartTask(runnable, delayInMillis)
    }

    fun cancelAllTasks(mPollingTaskRunnable: Runnable) {
        for (runable in taskMap!!.values) {
            "❌mTaskMap : $runable".logText()
            handler?.removeCallbacks(runable)
        }
        taskMap.clear()
    }
}

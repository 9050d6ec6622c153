/*
 * Runs tasks repeatedly on a Handler. Each task gets one wrapper stored in pollingTasks; the
 * wrapper runs the task and reposts itself after the delay while it is still that task's
 * registered wrapper. removeAll drops the entry and cancels the pending post, which ends the loop.
 */
package com.torbedex.jetthailibrary.utils;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class PollingUtil {
    private Handler handler;
    private Map<Runnable, Runnable> pollingTasks = new HashMap<>();

    public PollingUtil(Handler handler){
        this.handler = handler;
    }

    private void repost(Runnable task, long delayMillis) {
        Runnable wrapper = pollingTasks.get(task);
        handler.removeCallbacks(wrapper);
        handler.postDelayed(wrapper, delayMillis);
    }

    public void removeAll(Runnable task) {
        Runnable wrapper = pollingTasks.remove(task);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper);
        }
    }

    public void startPolling(Runnable task, long delayMillis, boolean executeImmediate) {
        if(executeImmediate) {
            task.run();
        }

        // Reusing the existing wrapper means a repeat start resets the timer instead of adding a
        // parallel loop. Later reposts keep the delay captured when the wrapper was first made.
        if (pollingTasks.get(task) == null) {
            Runnable wrapper = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    // The identity check stops the loop once removeAll has run, even if that
                    // happens during task.run().
                    if (pollingTasks.get(task) == this) {
                        repost(task, delayMillis);
                    }
                }
            };
            pollingTasks.put(task, wrapper);
        }

        repost(task, delayMillis);
    }
}

/*
 * Checks the 500 ms window of DebouncingOnClickListener on a view in a real Robolectric activity.
 * Each test clicks, advances the main looper and clicks again. At 499 ms the second click is
 * dropped, and at exactly 500 ms it counts, so the window ends at the delay.
 */
package com.torbedex.app.utils

import android.app.Activity
import android.app.Application
import android.view.View
import com.torbedex.app.application.AppCache
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The click debounce behind setDebouncedClickListener: one click per delay, the rest dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebouncingOnClickListenerTest {

    private lateinit var view: View
    private var clicks = 0

    @Before
    fun setUp() {
        // MusicUtil, which plays the click sound, reads its settings through AppCache.
        AppCache.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = View(activity)
        activity.setContentView(view)
        view.setOnClickListener(DebouncingOnClickListener(500L) { clicks++ })
    }

    @Test
    fun secondClickInsideTheDelayIsDropped() {
        view.performClick()
        // This is one millisecond short of the 500 ms delay, so the second click lands inside the
        // window.
        ShadowLooper.idleMainLooper(499L, TimeUnit.MILLISECONDS)
        view.performClick()

        assertEquals(1, clicks)
    }

    @Test
    fun clickAfterTheDelayGoesThrough() {
        view.performClick()
        // Exactly the delay has passed, so the second click is past the window.
        ShadowLooper.idleMainLooper(500L, TimeUnit.MILLISECONDS)
        view.performClick()

        assertEquals(2, clicks)
    }
}

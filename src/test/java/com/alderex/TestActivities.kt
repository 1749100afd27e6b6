package com.alderex

import android.app.Activity
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The activities a test starts, ended in its @After: a screen left running (an animating snackbar or
 * indicator) keeps its Recomposer busy, and every later Compose test in the JVM then never idles.
 */
object TestActivities {
    private val started = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).also { started += it }.setup().get()

    /** The controller of a started [activity], to pause and resume it. */
    fun controllerOf(activity: Activity): ActivityController<*> = started.first { it.get() === activity }

    fun endAll() {
        started.forEach { it.pause().stop().destroy() }
        started.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

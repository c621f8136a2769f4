package com.dalveren.app.activity.lifecycle

import androidx.lifecycle.LifecycleObserver

/** Lets a view follow the lifecycle of the activity that shows it. */
interface LifecycleHelper {
    fun addObserver(observer: LifecycleObserver)
}

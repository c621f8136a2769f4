/*
 * Adapts an activity to LifecycleHelper by reading its Lifecycle once at construction and
 * forwarding every added observer to it.
 */
package com.dalveren.app.activity.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.dalveren.app.ui.base.BaseActivity3

class ActivityLifecycleHolder(activity: BaseActivity3) : LifecycleHelper {

    val lifecycle: Lifecycle = activity.lifecycle

    override fun addObserver(observer: LifecycleObserver) {
        lifecycle.addObserver(observer)
    }
}

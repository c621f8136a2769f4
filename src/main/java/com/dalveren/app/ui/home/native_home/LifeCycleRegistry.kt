/*
 * Holds pause/resume listeners in insertion order. Duplicates are allowed, and removal drops only
 * the first matching entry.
 */
package com.dalveren.app.ui.home.native_home

class LifeCycleRegistry {

    val listeners: MutableList<PauseResumeListener> = ArrayList()
    var dispatching = false

    fun addLifeCycle(lifeCycle: PauseResumeListener) {
        listeners.add(lifeCycle)
    }

    fun removeLifeCycle(lifeCycle: PauseResumeListener) {
        listeners.remove(lifeCycle)
    }
}

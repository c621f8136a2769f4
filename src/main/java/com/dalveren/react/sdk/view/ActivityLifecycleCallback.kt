package com.dalveren.react.sdk.view

/** A native view told of its host activity's resume, pause and destroy (through ActivityLifecycleHandler). */
interface ActivityLifecycleCallback {
    fun onResume()

    fun onPause()

    fun onDestroy()
}

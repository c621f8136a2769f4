package com.dalveren.android.pluginchat.ui.base

/**
 * A content view of [BaseActivity2] that follows its activity's pause, resume and destroy.
 */
interface LifecycleContent {
    fun onResume()

    fun onPause()

    fun onDestroy()
}

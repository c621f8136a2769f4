package com.dalveren.android.pluginchat.ui.base

/**
 * A content view of [BaseActivity2] that follows its activity's lifecycle; a content view
 * overrides only the steps it needs.
 */
interface LifecycleContent {
    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroy() {}
}

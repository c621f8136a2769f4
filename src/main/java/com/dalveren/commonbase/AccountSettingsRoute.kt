package com.dalveren.commonbase

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * A service that a plugin may register with ServiceRouter to follow every CommonBaseActivity:
 * it may wrap the activity's base context (e.g. for the account's language) and is told of each
 * lifecycle step.
 */
interface AccountSettingsRoute {
    fun wrapBaseContext(base: Context): Context?

    fun onCreate(activity: Activity, savedInstanceState: Bundle?)

    fun onDestroy()

    fun onPause()

    fun onResume()

    fun onStart()

    fun onStop()
}

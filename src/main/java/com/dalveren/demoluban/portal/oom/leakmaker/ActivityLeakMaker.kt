package com.dalveren.demoluban.portal.oom.leakmaker

import android.app.Activity
import android.os.Bundle

/**
 * Leaks activities for the leak monitor: each LeakedActivity adds itself to leakedObjects and
 * finishes, so the list keeps the destroyed activity alive.
 */
internal class ActivityLeakMaker {

    val leakedObjects: MutableList<Any> = ArrayList()

    class LeakedActivity : Activity() {

        companion object {
            @JvmStatic
            var activities: MutableList<Any>? = null
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            activities?.add(this)
            finish()
        }
    }
}

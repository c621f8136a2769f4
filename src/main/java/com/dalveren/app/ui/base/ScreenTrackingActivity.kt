/*
 * Keeps the event bus session's current screen name in step with this activity, and records when
 * it launches another activity. The name is written on every start except the first. Every
 * startActivity and startActivityForResult overload sets activityLaunched after delegating to
 * super.
 */
package com.dalveren.app.ui.base

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.util.EventBus
import javax.inject.Inject

abstract class ScreenTrackingActivity : FeatureAwareActivity() {

    var firstStart = true
    var activityLaunched = true

    @Inject
    lateinit var eventBus: EventBus

    override fun onStart() {
        super.onStart()

        // Because the first start is skipped, the injected eventBus is read only from the second
        // onStart on.
        if (!firstStart) {
            eventBus.session.currentScreen.name =
                    this::class.simpleName
        }
        firstStart = false
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        activityLaunched = true
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        activityLaunched = true
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        activityLaunched = true
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        activityLaunched = true
    }
}

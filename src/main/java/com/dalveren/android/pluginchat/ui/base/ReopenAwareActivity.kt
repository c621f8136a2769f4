/*
 * Posts a reopen event on the UI bus whenever the screen starts again after its first start. It
 * also sets launchingActivity each time it launches another activity. The first onStart only
 * clears firstStart, so the event fires on the second and later starts, such as when returning
 * from a screen launched on top.
 */
package com.dalveren.android.pluginchat.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus
import java.util.Objects

abstract class ReopenAwareActivity<ContentLayout : View> : BaseActivity2<ContentLayout>() {

    lateinit var uiEventBus: UiEventBus
    protected var launchingActivity = true
    private var firstStart = true

    override fun onStart() {
        super.onStart()
        if (!firstStart) {
            // Tell the UI bus this screen came back to the front
            Objects.requireNonNull(uiEventBus)
            // The event carries this class's simple name and goes through the static EventBus with
            // the UI bus type.
            EventBus.post("SPL_ACTIVITY_REOPEN_FROM_BEHIND", BusEvent(this::class.simpleName), EventBus.BusType.UI_BUS)
        }
        firstStart = false
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        launchingActivity = true
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        launchingActivity = true
    }

    /**
     * All four start overloads set the flag only after the superclass call returns.
     */
    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        launchingActivity = true
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        launchingActivity = true
    }

}

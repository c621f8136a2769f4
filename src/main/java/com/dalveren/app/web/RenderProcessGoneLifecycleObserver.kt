package com.dalveren.app.web

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Dismisses the render-process-gone dialog when its activity is destroyed, so the dialog does not
 * outlive (and leak) the window; DismissLifecycleRemover takes it off again when the dialog closes.
 */
class RenderProcessGoneLifecycleObserver(private val dialog: Dialog) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

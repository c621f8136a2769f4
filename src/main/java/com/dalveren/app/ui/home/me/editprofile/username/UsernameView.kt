/*
 * Carries the screen's inputs, meaning the owning activity, the current username and two flags,
 * plus the objects injected into it: presenter, scope, tracking session and loading overlay.
 * Injection runs in init through the context's component, so the context must implement
 * HasComponent and supply an EditProfileComponent, or the casts throw.
 */
package com.dalveren.app.ui.home.me.editprofile.username

import android.widget.LinearLayout
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.home.me.editprofile.EditProfileComponent
import com.dalveren.app.ui.home.me.tracking.UsernameTrackingSession
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.HasComponent

open class UsernameView(val activity: UsernameActivity,
                   val username: String,
                   val isEditable: Boolean,
                   val isFromSignup: Boolean)
    : LinearLayout(activity) {
    lateinit var presenter: UsernamePresenter
    lateinit var scope: ActivityScope
    lateinit var trackingSession: UsernameTrackingSession
    lateinit var progress: LoadingOverlay

    init {
        with(context as HasComponent<*>) {
            (this.get() as EditProfileComponent).injectUsernamePresenter(this@UsernameView)
        }
    }
}

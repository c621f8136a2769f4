/*
 * Base view for the add-phone screen that injects the overlay, presenter and scope from the
 * LoginComponent exposed by its activity.
 */
package com.dalveren.app.ui.auth2.phone

import android.app.Activity
import android.widget.FrameLayout
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.HasComponent
import javax.inject.Inject

open class AddPhoneView(val activity: Activity) : FrameLayout(activity) {
    /**
     * Re-entry guard used by PhoneNumberTextWatcher; true means no validation is running.
     */
    var initialized: Boolean = true

    @Inject
    lateinit var mProgress: LoadingOverlay

    @Inject
    lateinit var presenter: AddPhonePresenter

    @Inject
    lateinit var scope: ActivityScope

    init {
        val loginComponent: LoginComponent = (context as HasComponent<*>).get() as LoginComponent
        loginComponent.injectAddPhoneView(this)
    }
}

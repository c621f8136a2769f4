/*
 * A vertical LinearLayout with a white background whose activity, scope, loading overlay and
 * navigator are injected during construction from the LoginComponent that its context exposes.
 */
package com.dalveren.app.ui.auth2.password.reset.email

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ResetPasswordEmailView(
    context: Context,
    val email: String,
    val delegate: EmailPasswordSentDelegate
) : LinearLayout(context) {
    lateinit var activity: Activity

    lateinit var scope: ActivityScope

    lateinit var progress: LoadingOverlay

    lateinit var navigator: Navigator

    /** Views of the inflated page by id, filled as the page looks them up. */
    @JvmField
    var cachedViews: HashMap<Int, View?>? = null

    init {
        // The context must implement ValueProvider and return a LoginComponent from get, as
        // ResetPasswordEmailActivity does; otherwise these casts throw while the view is still
        // being constructed.
        val valueProvider = context as ValueProvider<*>
        val loginComponent = valueProvider.get() as LoginComponent
        loginComponent.injectResetPasswordEmailView(this)
        orientation = VERTICAL
        setBackgroundColor(AppKitTools.getColor(R.color.white))
    }
}

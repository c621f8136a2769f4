/*
 * Provides the reset-password screen layout: a vertical white LinearLayout whose dependencies are
 * injected from the LoginComponent of its host activity. The host context must implement
 * ValueProvider and return that component, or init fails on the cast. The view holds the account
 * info, the two progress flags, the source label and the running flow, which the event handler and
 * the activity read and set. findViewCached memoises child lookups by id.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.tracking.VerificationTracking
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import javax.inject.Inject

open class ResetPasswordView(
    context: Context,
    val accountInfo: String?,
    val isBindingOngoing: Boolean,
    val isSwitchAccountOngoing: Boolean
) : LinearLayout(context) {

    @Inject
    lateinit var scope: ActivityScope

    @Inject
    lateinit var progress: LoadingOverlay

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var trackingSession: VerificationTracking

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Takes the source from the host when it implements AuthFlowCallbacks, otherwise from the
     * current flow holder. It is null if neither has one.
     */
    val fromSource: String? = (context as? AuthFlowCallbacks)?.fromSource
        ?: AuthFlowHolder.current?.fromSource

    /**
     * Toggled by ResetPasswordTextWatcher to stop its own validation from running again.
     */
    var isTextChangeEnabled = true

    /**
     * Set by ResetPasswordEventHandler when a phone flow starts, and read by the activity to pass
     * on returned react data.
     */
    var flow: ResetFlow? = null
    val loginId: String?
        get() = AppUtils.getValueTrimmed(findViewCached<CustomRobotoEditText>(R.id.edtLoginId))

    private var viewCache: HashMap<Int, View?>? = null

    init {
        // get the component
        val component = (context as ValueProvider<*>).get() as LoginComponent
        component.injectResetPasswordView(this)

        orientation = VERTICAL
        setBackgroundColor(AppKitTools.getColor(R.color.white))
    }

    // looks a view up once and keeps it for later calls
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A missing id stores null, so it is looked up again on every call rather than staying
        // cached as absent.
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view as T
    }
}

/*
 * Base view for the avatar login page, holding the account's username, phone number and avatar id.
 * Its dependencies are injected during construction from the LoginComponent that the context
 * supplies as a ValueProvider. It implements AuthView mostly by forwarding each call to a helper
 * method. When attached it reports a page view, and it caches view lookups by id for its subclass.
 */
package com.dalveren.app.ui.auth2.login

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.react.modules.app.appmanager.AppUtils as SMTTUtils
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.tracking.AuthTrackingSession
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class AvatarLoginView(context: Context, val username: String, val phoneNumber: String, val avatarId: String) : FrameLayout(context), DestroyableController, AuthView {
    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * These lateinit fields are all filled by injectAvatarLoginView in init; reading one before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var scope: ActivityScope
    override lateinit var navigator: Navigator
    lateinit var presenter: LoginPresenter

    override lateinit var activity: Activity
    override lateinit var progress: LoadingOverlay
    lateinit var marketingTrackingSession: LoginEventTracker
    lateinit var trackingSession: AuthTrackingSession

    init {
        init(context)
    }

    override fun onDestroy() {
    }

    /**
     * The context must be a ValueProvider whose get returns a LoginComponent, as LoginActivity
     * provides; any other context fails with ClassCastException while the view is being
     * constructed.
     */
    private fun init(context: Context) {
        ((context as ValueProvider<*>).get() as LoginComponent).injectAvatarLoginView(this)
        setBackgroundColor(AppKitTools.getColor(R.color.white))
    }

    override fun onAttach() {
        val session = trackingSession
        // The smtt value comes from the hosting activity's intent and is sent with the view event.
        val smtt: String = SMTTUtils.getSmttFromIntent(activity.intent)
        val tracker = session.biTracker
        // Only the first attach in a session counts as initial: the first sends ViewCommon(true,
        // false, …), later ones send (false, true, …), because isInitial is cleared afterwards.
        val isInitial = session.isInitial
        tracker.trackView("login_avatar", ViewCommon(isInitial, !isInitial, tracker.appSession, smtt), null)
        session.isInitial = false
    }

    override fun onDetach() {
    }

    override fun getPageType(): String {
        // The page type belongs to the tracking session, which has to be injected
        trackingSession
        return "login_avatar"
    }

    override fun getFromSource() = AppUtils.getFromSource(this)

    override fun hideKeyboard() = AppUtils.openVerifyOtp(this)

    override fun setTitle(message: String) = AppUtils.showMessageDialog(this, message)

    override fun showKeyboard() = AppUtils.showShadowAccountLogin(this)

    override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) = AppUtils.showUseSmsDialog(this, phoneNumber, callback)

    override fun showLoading(message: String?, shouldRetry: Boolean) = AppUtils.verifyEmailAccount(this, message, shouldRetry)

    /**
     * Showing and hiding use the same injected overlay, so a hide also removes an overlay started
     * by showLoading().
     */
    override fun hideLoading() = progress.hide()

    override fun setInputEnabled(message: String?, inputEnabled: Boolean) = AppUtils.verifyPhoneAccount(this, message, inputEnabled)

    override fun showLoading() = progress.showWithMessage(null)

    /**
     * Dismissing a dialog ends the whole hosting activity.
     */
    override fun onDialogDismissed() = activity.finish()

    override fun showMessage(message: String?) = NoticeHelper.showMessage(message)

    override fun showErrorResId(errorResId: Int) = NoticeHelper.showStringResource(errorResId)

    override fun showToast(message: String?) = SMTTUtils.showPasswordResetDialog(activity, message, getFromSource())

    override fun showSnackbar(message: String?, singleDevice: Boolean?, merge: String?, duration: String?) = AppUtils.openBindThirdPartyAccount(this, message, singleDevice, merge, duration)

    /**
     * Created lazily on the first lookup and kept for the life of the view.
     */
    var viewCache: HashMap<Int, View?>? = null
    fun findViewCached(id: Int): View? {
        if (viewCache == null) { viewCache = HashMap() }
        var output: View? = viewCache!![id]
        // A null result is stored too but fails this check again, so ids that were not found are
        // looked up again on every call; a found view is returned from the cache from then on.
        if (output == null) {
            output = findViewById(id)
            viewCache!![id] = output
        }
        return output
    }
}

/*
 * Shows a sign-in page for one known account, with its username, its avatar, a password field and
 * two buttons: one logs in with the password and one switches to SMS login. The constructor
 * registers the layout as a listener on its own notifier. The first onFinishInflate inflates the
 * page layout and fires that notifier, which runs onViewChanged. onViewChanged wires the click
 * listeners, binds the presenter to this view and fills in the fields. The presenter, tracking
 * session and view cache it uses all come from AvatarLoginView.
 */
package com.dalveren.app.ui.auth2.login

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.util.AsciiInputFilter
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AvatarLoginLayout(context: Context, username: String, phoneNumber: String, avatarId: String) : AvatarLoginView(context, username, phoneNumber, avatarId), HasViews, OnViewChangedListener {

    /**
     * Holds this layout as its only listener, so notifyViewChanged on it runs onViewChanged for
     * this instance.
     */
    val viewHelper: OnViewChangedNotifier = OnViewChangedNotifier()

    init {
        // registerOnViewChangedListener adds to whichever notifier is current, so viewHelper is
        // swapped in for that one call and the previous notifier is put back afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    public override fun onFinishInflate() {
        // Guards against a second call inflating the layout again and attaching duplicate
        // listeners.
        if (!alreadyInflated) {
            alreadyInflated = true
            inflate(context, R.layout.login_account_page_view, this)
            viewHelper.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Starts false and is set true by the first onFinishInflate.
     */
    var alreadyInflated: Boolean = false

    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Either lookup may return null if the inflated layout lacks that id; each listener is
        // attached only when its view was found.
        val btnSwitchToLoginSMS: View? = hasViews.internalFindViewById(
            R.id.btnSwitchToLoginSMS
        )
        val btnLogin: View? = hasViews.internalFindViewById(
            R.id.btnLogin
        )
        if (btnSwitchToLoginSMS != null) {
            btnSwitchToLoginSMS.setOnClickListener(
                object : OnClickListener {
                    override fun onClick(view: View?) {
                        trackingSession.track("login_with_sms")
                        AppUtils.hideKeyboard(context)
                        // An account with no phone number gets an error notice, and no request is
                        // sent.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            NoticeHelper.showStringResource(R.string.sp_error_avatar_login_no_phone)
                        } else {
                            val loginPresenter = presenter
                            // The pending id and the event registration are set up before
                            // checkByPhone is sent, so the presenter can match the answer to this
                            // number.
                            loginPresenter.pendingLoginId = phoneNumber
                            loginPresenter.eventRegistry.register()
                            AccountExistRequest().checkByPhone(phoneNumber)
                        }
                    }
                }
            )
        }
        if (btnLogin != null) {
            btnLogin.setOnClickListener(
                object : OnClickListener {
                    override fun onClick(view: View?) {
                        trackingSession.track("login_button")
                        AppUtils.hideKeyboard(context)
                        val loginPresenter = presenter
                        // The password is read when the button is clicked, not when the page is
                        // bound.
                        val password = AppUtils.getValue(findViewCached(R.id.edtPassword) as CustomRobotoEditText)
                        val flow = LoginWithPasswordFlow(loginPresenter.loginView.activity, username, password, LoginWithPasswordFlow.LoginTriggerSource.EXPIRED_ACCOUNT_LOGIN)
                        // The flow is stored on the presenter and given its from-source before
                        // start runs.
                        loginPresenter.accountFlow = flow
                        flow.fromSource = loginPresenter.loginView.getFromSource()
                        flow.start()
                    }
                }
            )
        }
        // The presenter is registered with the activity scope and then pointed at this view.
        scope.register(presenter)
        presenter.data = this
        trackingSession.fromSource = getFromSource()

        (findViewCached(R.id.tvUsername) as TextView).text = username

        ImageLoadHelper2(context).apply {
            // The avatar id is used as the image key for loading the profile picture.
            imageKey = avatarId
            loadImage(findViewCached(R.id.ivProfileAvatar) as ImageView)
        }

        (findViewCached(R.id.edtPassword) as CustomRobotoEditText).setForgotClickListener(ForgotPasswordClickListener(this))
        (findViewCached(R.id.edtPassword) as CustomRobotoEditText).editText?.apply {
            addTextChangedListener(LoginPasswordWatcher(this@AvatarLoginLayout))
            AppUtils.addFilter(this, AsciiInputFilter())
        }
        (findViewCached(R.id.edtPassword) as CustomRobotoEditText).clearFocus()
    }
}

/*
 * Responds to a login request from an add-on. It ignores requests for ToB accounts, stores the
 * redirect path globally, and then either opens the login screen directly with the request's
 * display flags or first shows a three-button dialog whose choices are handled by
 * AuthenticationCallback.
 */
package com.dalveren.app.ui.auth

import android.app.Activity
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.addon.authentication.proto.LoginRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.dialog.AuthenticationCallback
import com.dalveren.app.util.NavigationUtil
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.accountfacade.data.model.UserInfo

open class AuthRequestHandler(val userInfo: UserInfo) : AuthProvider {
    override fun handleRequest(activity: Activity, request: LoginRequest) {
        // For ToB accounts nothing happens at all, and even the redirect path is left unchanged.
        if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
            return
        }
        // This is stored before branching, so both the direct login path and the dialog path see
        // it.
        ReactApplication.redirectPath = request.redirectPath

        // Only the exact value 1 skips the dialog; any other value shows it.
        if (request.hidePopup == 1) {
            NavigationUtil.openLogin(activity,
                    request.redirectTab,
                    request.acquisitionSource,
                    request.isHideHelp,
                    request.isHideSignup,
                    request.isHideThirdParty,
                    request.isShowMainSubAccount)
        } else {
            MaterialDialog.Builder(activity).apply {
                content(activity.getText(R.string.sp_login_msg_web_action))
                positiveText(R.string.sp_sign_in_continue)
                negativeText(R.string.sp_label_ok)
                neutralText(R.string.sp_label_cancel)
                callback = AuthenticationCallback(activity, request)
            }.show()
        }
    }
}

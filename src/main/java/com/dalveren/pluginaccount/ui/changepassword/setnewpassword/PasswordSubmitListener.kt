/*
 * Submits the new password when the reset button is clicked. The entry fields' validators must
 * pass first. A ChangePasswordRequest goes out through the presenter's request object, and its
 * result comes back through the presenter's event listeners.
 */
package com.dalveren.pluginaccount.ui.changepassword.setnewpassword

import android.view.View
import com.dalveren.pluginaccount.tracking.model.EventAction
import com.dalveren.pluginaccount.tracking.model.EventInfo
import com.dalveren.pluginaccount.tracking.model.TrackingEvent2
import com.dalveren.plugins.accountfacade.network.request.ChangePasswordRequest

class PasswordSubmitListener(private val activity: SetNewPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        var newPwd: String
        // The && short-circuits, so newPassword.validate() runs only when the confirm field
        // passes.
        if (activity.binding.newPasswordConfirm.validate() && activity.binding.newPassword.validate()) {
            if (activity.userInfo.isLoggedIn()) {
                // Once the match validator has passed, the confirm text equals the newPassword
                // text, so either field gives the same value.
                newPwd = activity.binding.newPasswordConfirm.text.toString()
                // This request is the same in both branches. The only difference is that a
                // logged-in user also gets a tracking event.
                activity.presenter.accountRemoteRequest.sendLogin(
                    ChangePasswordRequest(
                        activity.phoneNumber,
                        activity.countryCode,
                        activity.oldPassword,
                        newPwd
                    )
                )

                //事件追踪
                val trackingEvent = TrackingEvent2(
                    EventInfo(
                        "my_profile_add_password",
                        "",
                        "confirm",
                        "click",
                        "",
                        ""
                    )
                )

                // Logs the confirm click under the same screen name that the activity reports.
                EventAction(trackingEvent).log()
            } else {
                newPwd = activity.binding.newPasswordConfirm.text.toString()
                activity.presenter.accountRemoteRequest.sendLogin(
                    ChangePasswordRequest(
                        activity.phoneNumber,
                        activity.countryCode,
                        activity.oldPassword,
                        newPwd
                    )
                )
            }
        }
    }

}

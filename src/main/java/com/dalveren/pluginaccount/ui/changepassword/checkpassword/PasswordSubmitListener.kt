package com.dalveren.pluginaccount.ui.changepassword.checkpassword

import android.view.View

class PasswordSubmitListener(private val activity: CheckPasswordActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The password is sent only when validate() returns true. Otherwise the click does nothing.
        if (activity.binding.newSettingValue.validate()) {
            val password = activity.binding.newSettingValue.text.toString()
            activity.presenter.submitCurrentPasswordForCheck(password)
        }
    }
}

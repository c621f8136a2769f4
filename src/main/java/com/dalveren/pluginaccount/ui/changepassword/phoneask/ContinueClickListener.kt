/*
 * Handles a tap on PhoneAskActivity's continue button. It hides the loading dialog and the
 * keyboard, marks the presenter as having a pending submit, and then checks the trimmed phone text
 * asynchronously. The result goes to a new PhoneNumberValidListener made for each tap, so nothing
 * from an earlier tap is reused.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import android.view.View
import com.dalveren.phonenumber.PhoneNumberCallback
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.pluginaccount.util.PhoneNumberConfig
import com.dalveren.pluginaccount.util.PhoneNumberValidListener

class ContinueClickListener constructor(private val activity: PhoneAskActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.hideLoading()
        val phoneNumberManager = PhoneNumberConfig
        phoneNumberManager.hideKeyboard(this.activity, activity.binding.phoneNumber, 0)
        val presenter = activity.presenter
        val phone = activity.binding.phoneNumber.text.toString().trim()
        // The flag is set before checkAsync is called, so it is already true when the check
        // starts.
        presenter.submitPending = true
        val listener = PhoneNumberValidListener()
        phoneNumberManager.checkAsync(phone, 0, object : PhoneNumberCallback() {
            override fun onResult(data: PhoneNumberEvent) = listener.onEvent(data)
        })
    }
}

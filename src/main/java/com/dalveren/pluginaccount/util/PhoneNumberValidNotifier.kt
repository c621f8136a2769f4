/*
 * Republishes every phone number event on the app event bus under
 * "ACCOUNT_EVENT_CHECK_NUMBER_VALID", in the same way as PhoneNumberValidListener.
 */
package com.dalveren.pluginaccount.util

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.phonenumber.PhoneNumberEventListener

class PhoneNumberValidNotifier : PhoneNumberEventListener {
    override fun onEvent(eventData: PhoneNumberEvent) {
        PhoneNumberConfig.eventBus.publish("ACCOUNT_EVENT_CHECK_NUMBER_VALID", BusEvent(eventData))
    }
}

/*
 * Forwards each phone number event to the app event bus under "ACCOUNT_EVENT_CHECK_NUMBER_VALID",
 * wrapped unchanged in a BusEvent.
 */
package com.dalveren.pluginaccount.util

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.phonenumber.PhoneNumberEventListener

class PhoneNumberValidListener : PhoneNumberEventListener {
    override fun onEvent(eventData: PhoneNumberEvent) {
        PhoneNumberConfig.eventBus.publish("ACCOUNT_EVENT_CHECK_NUMBER_VALID", BusEvent(eventData))
    }
}

package com.dalveren.phonenumber

/**
 * Hears the outcomes of phone-number checks.
 */
interface PhoneNumberEventListener {
    fun onEvent(data: PhoneNumberEvent)
}

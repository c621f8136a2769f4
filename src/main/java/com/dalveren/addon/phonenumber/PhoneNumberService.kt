package com.dalveren.addon.phonenumber

import com.dalveren.addon.phonenumber.impl.PhoneNumberListener

/**
 * Formats a raw phone number for the region and answers the listener with it, or with null when
 * it is not a valid number.
 */
interface PhoneNumberService {
    fun lookupPhoneNumber(rawPhoneNumber: String, listener: PhoneNumberListener)
}

package com.dalveren.addon.phonenumber.impl

/**
 * Answer of a phone number lookup: the formatted number, or null when it is not valid.
 */
interface PhoneNumberListener {
    fun onResult(phoneNumber: String?)
}

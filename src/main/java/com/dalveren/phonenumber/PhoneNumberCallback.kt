package com.dalveren.phonenumber

/**
 * Gets the outcome of one asynchronous phone-number check.
 */
abstract class PhoneNumberCallback {
    abstract fun onResult(data: PhoneNumberEvent)
}

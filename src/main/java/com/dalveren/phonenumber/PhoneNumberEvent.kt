package com.dalveren.phonenumber

/**
 * A phone-number check outcome: the validation list arrived (RESPONSE), or a number was found
 * valid or invalid.
 */
class PhoneNumberEvent(val type: PhoneNumberEventType) {
    enum class PhoneNumberEventType {
        RESPONSE,
        VALID,
        INVALID
    }
}

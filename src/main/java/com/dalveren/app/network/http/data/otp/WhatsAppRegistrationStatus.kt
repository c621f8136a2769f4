package com.dalveren.app.network.http.data.otp

/** Whether the phone number has WhatsApp, as the server last saw it. */
enum class WhatsAppRegistrationStatus(val value: Int) {
    UNKNOWN(0),
    REGISTERED(1),
    UNREGISTERED(2),
    UNREGISTERED_EXPIRED(3)
}

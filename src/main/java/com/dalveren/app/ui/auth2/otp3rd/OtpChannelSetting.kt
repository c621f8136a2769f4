package com.dalveren.app.ui.auth2.otp3rd

/**
 * One third-party OTP delivery channel: its server channel id, the apps that receive it, and
 * whether it is offered now (re-evaluated on each call).
 */
class OtpChannelSetting(
    val id: Int,
    val packageNames: List<String>,
    val availablePredicate: () -> Boolean
)

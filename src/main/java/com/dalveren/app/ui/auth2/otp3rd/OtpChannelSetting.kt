package com.dalveren.app.ui.auth2.otp3rd

import com.dalveren.app.ui.auth2.whatsapp.model.WhatsappInstallStatus

/**
 * One third-party OTP delivery channel: its server channel id, the apps that receive it, whether
 * it is offered now (re-evaluated on each call), and whether one of its apps was found installed
 * (UNKNOWN until the vcode request has checked).
 */
class OtpChannelSetting(
    val id: Int,
    val packageNames: List<String>,
    val availablePredicate: () -> Boolean
) {
    var installStatus: WhatsappInstallStatus = WhatsappInstallStatus.UNKNOWN
}

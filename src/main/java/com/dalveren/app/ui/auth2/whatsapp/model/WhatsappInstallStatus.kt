package com.dalveren.app.ui.auth2.whatsapp.model

/**
 * Whether WhatsApp (or WhatsApp Business) is installed; UNKNOWN until the check has run. status is
 * the value the auth trackers send as wa_installed_status.
 */
enum class WhatsappInstallStatus(val status: String) {
    INSTALLED("installed"),
    NOT_INSTALLED("not_installed"),
    UNKNOWN("unknown")
}

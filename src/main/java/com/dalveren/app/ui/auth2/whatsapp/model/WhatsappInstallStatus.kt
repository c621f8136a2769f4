package com.dalveren.app.ui.auth2.whatsapp.model

/** Whether WhatsApp (or WhatsApp Business) is installed; UNKNOWN until the check has run. */
enum class WhatsappInstallStatus {
    INSTALLED,
    NOT_INSTALLED,
    UNKNOWN
}

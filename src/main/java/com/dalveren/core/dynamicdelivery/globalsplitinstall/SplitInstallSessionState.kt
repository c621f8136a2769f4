package com.dalveren.core.dynamicdelivery.globalsplitinstall

import android.app.PendingIntent

/**
 * The state of one install session: its status (the split install status codes, 8 = needs user
 * confirmation), error code and progress.
 */
data class SplitInstallSessionState(
    val sessionId: Int,
    val status: Int,
    val errorCode: Int,
    val bytesDownloaded: Long,
    val totalBytesToDownload: Long,
    val moduleNames: List<String>,
    val userConfirmationIntent: PendingIntent?
)

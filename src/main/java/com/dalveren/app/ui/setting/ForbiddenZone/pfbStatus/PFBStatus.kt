/*
 * Holds one status row; message identifies the row and status can change.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.ixtefen.reactpush.util.DownloadStatus

data class PFBStatus(
    val message: String,
    var status: DownloadStatus
)

/*
 * Uploads logs through SploggerHelper.uploadLogs and reports the outcome as a toast on the owning
 * view's context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.tracking.splogger.helper.SploggerHelper

internal class UploadAction(val owner: ForbiddenZoneView) : () -> Unit {
    override fun invoke() {
        SploggerHelper.uploadLogs(false, UploadSuccessAction(this), UploadFailureAction(this))
    }
}

/*
 * Permission callback for the log detail screen. Its action starts a CsvExportTask on
 * BackgroundExecutor with the presenter's tag and current items, and its popup hooks do nothing.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.dalveren.app.helper.PermissionHelper
import org.androidannotations.api.BackgroundExecutor

class LogPermissionCallback(val presenter: LogPresenter) : PermissionHelper.PermissionCallback {

    override fun permissionAction() {
        BackgroundExecutor.execute(
            CsvExportTask(
                presenter.data.tag,
                presenter.items
            ), 0
        )
    }

    override fun onPopupPositive() {
    }

    override fun onPopupNegative() {

    }
}

package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.dalveren.app.helper.PermissionHelper
import org.androidannotations.api.BackgroundExecutor

/**
 * The tag list's counterpart of LogPermissionCallback: once permission is granted, exports the
 * logs of all listed tags into one CSV file, as TagListActivity does on a granted request.
 */
class TagPermissionCallback(val presenter: TagPresenter) : PermissionHelper.PermissionCallback {

    override fun permissionAction() {
        BackgroundExecutor.execute(CsvExportTask2(presenter.items), 0)
    }

    override fun onPopupPositive() {
    }

    override fun onPopupNegative() {
    }
}

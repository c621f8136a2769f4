/*
 * Dialog callback whose action reloads the given log list's entries through its presenter, using
 * that list's tag.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.dalveren.app.ui.dialog.DialogCallback

class ClearLogsDialogCallback(private val logList: LogListView) : DialogCallback {
    override fun onConfirm() {
    }

    override fun onAction() {
        logList.mPresenter.loadLogs(logList.tag)
    }
}

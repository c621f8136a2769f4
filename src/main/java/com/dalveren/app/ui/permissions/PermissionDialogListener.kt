package com.dalveren.app.ui.permissions

import android.app.Activity
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The one button of the background location disclosure: once it is read, the permissions of the
 * request are asked for.
 */
class PermissionDialogListener(
    private val service: AppPermissionsService,
    private val activity: Activity,
    private val permissions: List<String>?,
    private val listener: PermissionsService.PermissionResultCallback
) : MaterialDialog.MaterialDialogCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        service.requestPermissionsInternal(activity, permissions, listener)
    }
}

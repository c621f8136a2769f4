package com.dalveren.app.ui.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Buttons of the dialog that explains a denied permission. From M on the positive button opens the
 * app's system settings and leaves a pending request, which AppPermissionsService.init replays when
 * the page comes back; below M it only closes the dialog.
 */
class ExplanationDialogListener(
    private val service: AppPermissionsService,
    private val activity: Activity
) : MaterialDialog.MaterialDialogCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            service.pendingRequest = true
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }
    }
}

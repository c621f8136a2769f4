/*
 * Success callback for UploadAction: shows a long "Upload successfully" toast on the owning view's
 * context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.Toast

internal class UploadSuccessAction(private val owner: UploadAction) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            owner.owner.context,
            "Upload successfully",
            Toast.LENGTH_LONG
        ).show()
    }
}

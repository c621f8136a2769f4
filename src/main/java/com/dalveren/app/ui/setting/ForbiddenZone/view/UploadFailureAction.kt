/*
 * Failure callback for UploadAction: shows a long toast of "Upload failed: " plus the reason on
 * the view's context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.Toast

internal class UploadFailureAction(private val owner: UploadAction) : (String) -> Unit {
    override fun invoke(reason: String) {
        Toast.makeText(
            owner.owner.context,
            "Upload failed: $reason",
            Toast.LENGTH_LONG
        ).show()
    }
}

/*
 * Opens FilePreviewActivity_ for a URI typed into a dialog, passing the text as the "uri" extra;
 * the launch is posted to the UI thread.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.ui.filepreview.FilePreviewActivity_
import com.dalveren.materialdialogs.MaterialDialog

internal class FilePreviewLinkListener(private val owner: ForbiddenZoneView) : MaterialDialog.InputCallback {

    override fun onInput(dialog: MaterialDialog?, charSequence: CharSequence) {
        UiThreadUtil.runOnUiThread {
            val context = owner.context
            val intent = Intent(context, FilePreviewActivity_::class.java)
            intent.putExtra("uri", charSequence.toString())
            // A negative request code means no result comes back. A context that is not an
            // Activity starts the activity plainly.
            if (context is Activity) {
                context.startActivityForResult(intent, -1, null)
            } else {
                context.startActivity(intent, null)
            }
        }
    }

}

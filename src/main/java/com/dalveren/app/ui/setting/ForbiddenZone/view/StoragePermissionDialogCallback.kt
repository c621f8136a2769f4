/*
 * Lets a developer pick a local file and preview it. When the button handled by c is pressed, the
 * storage permission is requested. If it is granted, the file picker opens, and the first picked
 * file's URI goes to FilePreviewActivity_ as the "uri" extra; picker errors show as a toast.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.filepicker.proto.FileData
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.addon.permissions.proto.PermissionRequest3
import com.dalveren.app.ui.filepreview.FilePreviewActivity_
import com.dalveren.materialdialogs.MaterialDialog

internal class StoragePermissionDialogCallback(private val owner: ForbiddenZoneView) : MaterialDialog.ButtonCallback() {

    override fun c(dialog: MaterialDialog) {

        val permissionsService = owner.permissionProvider
        val context = owner.context

        // owner.context is cast to Activity here, so this works only when the view sits in an
        // Activity; any other context throws ClassCastException.
        permissionsService.requestPermissionsFromActivity(
            context as Activity,
            PermissionRequest3(
                listOf(
                    "storage"
                )
            ),
            object : PermissionsService.PermissionResultCallback {
                override fun onResult(
                    results: MutableList<Boolean>?,
                    apiErrors: MutableList<Int>?,
                    popupTapAction: PopupTapAction
                ) {
                    // A null result list does nothing. Only the first entry, the one for
                    // "storage", is checked, and a denial ends the flow silently.
                    results?.let {
                        if(it[0]) {
                            val pickerObj = owner.filePickerAddon.delegate
                            val contextAct = owner.context
                            pickerObj.pickFiles(contextAct as Activity, listOf(""), false, object : FilePickerCallback {
                                override fun onFilesPicked(results: List<FileData>) {
                                    // Both picker callbacks post to the UI thread, so starting the
                                    // activity or showing the toast doesn't depend on which thread
                                    // the picker calls back on.
                                    UiThreadUtil.runOnUiThread {
                                        val context = owner.context
                                        val intent = Intent(context, FilePreviewActivity_::class.java)
                                        // Only the first picked file is previewed and the rest are
                                        // ignored. The negative request code means no result is
                                        // returned.
                                        intent.putExtra("uri", results[0].uri)
                                        if (context is Activity) {
                                            context.startActivityForResult(intent, -1, null)
                                        } else {
                                            context.startActivity(intent, null)
                                        }
                                    }
                                }

                                override fun onError(errorCode: Int, errorReason: String) {
                                    UiThreadUtil.runOnUiThread {
                                        Toast.makeText(owner.context, errorReason, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                        }
                    }
                }
            }
        )
    }
}

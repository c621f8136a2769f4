package com.dalveren.addon.filepicker

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.filepicker.proto.FilePickerCallback

/**
 * Lets the user pick files of the given types with the system picker; the picker's result comes
 * back through onActivityResult.
 */
interface FilePicker {
    fun pickFiles(activity: Activity, fileTypes: List<String>, allowMultiple: Boolean, callback: FilePickerCallback)

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?)
}

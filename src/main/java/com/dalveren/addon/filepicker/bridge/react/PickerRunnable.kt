package com.dalveren.addon.filepicker.bridge.react

import android.app.Activity
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.filepicker.proto.FilePickerRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Starts the screen's file picker for a checked request (it has file types); the listener resolves
 * the promise with the picked files or the error. Without a helper the call is not answered.
 */
internal class PickerRunnable(
    private val activity: Activity,
    private val module: RNFilePickerModule,
    private val request: FilePickerRequest,
    private val resolver: PromiseResolver<ApiResponse<*>>
) : Runnable {
    override fun run() {
        module.helper?.filePicker?.pickFiles(
            activity,
            request.fileTypes!!,
            request.multipleSelection,
            RNFilePickerListener(resolver)
        )
    }
}

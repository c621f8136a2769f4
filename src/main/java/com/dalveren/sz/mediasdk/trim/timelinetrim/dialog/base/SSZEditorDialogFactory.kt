/*
 * Maps each editor dialog type to its layout and controller. Each call builds a new controller, so
 * callers never share controller state.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.dialog.base

import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.trim.timelinetrim.dialog.controller.SpeedDialogController

object SSZEditorDialogFactory {

    fun getEditorDialogModel(type: SSZEditorDialogType):EditorDialogModel{
        val editorDialogModel:EditorDialogModel

        // Used as an expression, this when must cover every type, so a new type needs its own
        // branch.
        editorDialogModel = when(type){
            SSZEditorDialogType.Speed -> EditorDialogModel(
                R.layout.media_sdk_timeline_trim_dialog_speed,
                SpeedDialogController()
            )
        }
        return editorDialogModel
    }

}

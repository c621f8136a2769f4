/*
 * Pairs a layout resource id with the controller that drives it.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.dialog.base

import com.dalveren.sz.mediasdk.trim.timelinetrim.controller.SSZViewController

data class EditorDialogModel(
    val layout_id: Int,
    val controller:SSZViewController
)

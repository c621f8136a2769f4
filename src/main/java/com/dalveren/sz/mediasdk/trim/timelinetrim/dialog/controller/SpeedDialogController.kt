package com.dalveren.sz.mediasdk.trim.timelinetrim.dialog.controller

import com.dalveren.sz.mediasdk.trim.timelinetrim.controller.SSZViewController

/**
 * Controller of the timeline trim's speed dialog (SSZEditorDialogType.Speed). Its layout,
 * media_sdk_timeline_trim_dialog_speed, holds no view that the controller looks up; it only
 * takes part in the bind/destroy cycle of SSZController.
 */
class SpeedDialogController : SSZViewController()

package com.dalveren.app.ui.base.legacydelegate

import android.app.Activity

/** Closes the screen after a fatal session dialog. */
fun Activity.close() {
    finish()
}

/** Closes the screen on Sunmi devices, whose launcher keeps a finished task: the task goes too. */
fun Activity.closeForSunmi() {
    finishAndRemoveTask()
}

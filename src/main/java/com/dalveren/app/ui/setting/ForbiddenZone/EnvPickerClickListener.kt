/*
 * Dismisses the environment picker dialog when one of its items is tapped, reading the chosen
 * label by index.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.DialogInterface

class EnvPickerClickListener(val items: Array<CharSequence>) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val newEnv = items[which].toString()
        dialog.dismiss()
    }
}

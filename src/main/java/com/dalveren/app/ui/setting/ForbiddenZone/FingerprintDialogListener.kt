/*
 * Handles the mock-fingerprint dialog's button. If the switch is on, it stores the typed text as
 * the mock value. It then shows a toast with the mock flag and the device fingerprint and
 * dismisses the dialog.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Switch
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.dalveren.app.util.zenbedex.SPSSDKDelegate

class FingerprintDialogListener(private val owner: ForbiddenZonePresenter,
                                private val switchView: Switch,
                                private val editText: EditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(owner) {
            // if mock enabled, override and store mock data
            if (switchView.isChecked) {
                val text = editText.text.toString()
                // With the switch off, the stored value is left as it is; MockToggleListener
                // clears it when the switch is turned off.
                FingerprintProvider.mockFingerprint = text
            }

            // show toast
            val str = StringBuilder()
                    .append("Using mock: ")
                    .append(FingerprintProvider.mockEnabled)
                    .append("\n\n")
                    .append("sz_fingerprint: ")
                    .append(SPSSDKDelegate.getDeviceFingerPrint((data as ForbiddenZoneView).context))
                    .toString()
            ToastManager.instance.showIconToast(str, null)

            // dismiss
            dialog!!.dismiss()
        }
    }
}

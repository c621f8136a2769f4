package com.dalveren.biometricauth.fingerprintmanager.bottomsheet

import android.content.DialogInterface

/**
 * A cancelled sheet (back key or the close button) runs the sheet's cancel action.
 */
internal class FingerprintCancelListener(private val sheet: FingerprintBottomSheet) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        sheet.onCancel.invoke()
    }
}

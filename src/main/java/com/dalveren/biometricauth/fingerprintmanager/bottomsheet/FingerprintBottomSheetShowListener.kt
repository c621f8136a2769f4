package com.dalveren.biometricauth.fingerprintmanager.bottomsheet

import android.content.DialogInterface

/**
 * Once the sheet is on screen, its title is announced for accessibility services.
 */
internal class FingerprintBottomSheetShowListener(private val sheet: FingerprintBottomSheet) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        sheet.rootView?.announceForAccessibility(sheet.title)
    }
}

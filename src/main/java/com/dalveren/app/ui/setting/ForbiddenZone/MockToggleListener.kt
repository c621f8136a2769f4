/*
 * Toggles the mock fingerprint from a switch. Checking it enables the text field and mocking.
 * Unchecking disables both and clears the stored mock value, so the next check starts from an
 * empty value until the dialog stores new text.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.widget.CompoundButton
import android.widget.EditText

class MockToggleListener(
    private val editText: EditText
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            editText.isEnabled = true
            FingerprintProvider.mockEnabled = true
            return
        }

        editText.isEnabled = false
        FingerprintProvider.mockEnabled = false
        FingerprintProvider.mockFingerprint = ""
    }

}

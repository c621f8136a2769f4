package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.text.Editable
import android.text.TextWatcher

/**
 * Re-checks the submit action after each edit of the auto-reply text.
 */
class AutoReplyTextWatcher(private val view: SetAutoReplyView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        SetAutoReplyView.updateSubmitButton(view)
    }
}

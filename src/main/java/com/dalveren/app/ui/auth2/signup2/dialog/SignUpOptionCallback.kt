package com.dalveren.app.ui.auth2.signup2.dialog

/** Told which sign-up option was picked in the sheet, or that it was cancelled. */
interface SignUpOptionCallback {
    fun onOptionSelected(id: Int)

    fun onCancel()
}

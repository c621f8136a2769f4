package com.dalveren.app.ui.auth2.signup2.dialog

/**
 * One row of an option bottom sheet; viewType picks its holder in ListOptionDialogAdapter
 * (1 text, -2 cancel, -1 divider).
 */
sealed class OptionDialog(val viewType: Int) {
    /** A selectable option; value is handed to the listener when it is tapped. */
    class Text @JvmOverloads constructor(
        val value: Int,
        val iconRes: Int,
        val text: String,
        val showDivider: Boolean = false,
        val highlighted: Boolean = false
    ) : OptionDialog(1)

    class Cancel(val text: String) : OptionDialog(-2)

    object Divider : OptionDialog(-1)
}

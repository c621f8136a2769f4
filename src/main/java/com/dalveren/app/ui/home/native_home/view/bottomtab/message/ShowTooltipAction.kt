/*
 * Wraps BottomTabMessageView.show() as a function value with no arguments.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab.message

internal class ShowTooltipAction(val view: BottomTabMessageView) : () -> Unit {

    override fun invoke() {
        view.show()
    }

}

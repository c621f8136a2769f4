/*
 * Zero-argument callback that hides the given latest-activity view when invoked.
 */
package com.dalveren.app.ui.chat2

class LatestActivityAction(val view: ChatUserLatestActivityView) : Function0<Unit> {

    override fun invoke() {
        view.hide()
    }
}

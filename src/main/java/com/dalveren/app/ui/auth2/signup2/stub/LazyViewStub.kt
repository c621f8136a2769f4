/*
 * Wraps a ViewStub so its layout is inflated on first need and then reused, with subclasses
 * filling their view fields in findViews right after inflation.
 */
package com.dalveren.app.ui.auth2.signup2.stub

import android.view.View
import android.view.ViewStub

open class LazyViewStub(val viewStub: ViewStub) {
    var inflatedView: View? = null

    fun inflate() {
        if (isInflated()) {
            return
        }
        inflatedView = viewStub.inflate()
        findViews()
    }

    open fun findViews() {
        throw NullPointerException()
    }

    fun isInflated() =
        inflatedView != null

    fun setVisible(visible: Boolean) {
        if (visible) {
            inflate()
        }
        // Hiding before any inflation skips this and only sets the stub to GONE.
        inflatedView?.run {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
        viewStub.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

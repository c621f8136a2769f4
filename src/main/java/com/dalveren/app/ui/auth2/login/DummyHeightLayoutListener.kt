/*
 * Once both the content layout and the scroll view have been laid out, this sizes a spacer view so
 * the content matches the space under the logo and login field.
 */
package com.dalveren.app.ui.auth2.login

import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.math.max

class DummyHeightLayoutListener internal constructor(private val loginView: LoginView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (loginView.layoutContent.height > 0 && loginView.scrollView.height > 0) {
            // Removed on the first pass with real sizes, so the spacer is sized only once.
            loginView.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val emailLayoutParams: ViewGroup.MarginLayoutParams = loginView.edtLoginId.layoutParams as? ViewGroup.MarginLayoutParams
                    ?: ViewGroup.MarginLayoutParams(0, 0)

            val scrollViewTop = emailLayoutParams.topMargin +
                    loginView.ivLogo.height +
                    ((loginView.ivLogo.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0)

            // scrollViewTop adds the login field's top margin, the logo height and the logo's top
            // margin. For example, 40 + 100 + 20 = 160; with a scroll height of 800 and a content
            // height of 900 this gives 60, and a negative result becomes 0.
            val newHeight = max(scrollViewTop + loginView.scrollView.height - loginView.layoutContent.height, 0)
            loginView.dummyHeightChangeableView.layoutParams.height = newHeight
            loginView.dummyHeightChangeableView.requestLayout()
        }
    }
}

/*
 * Sets the top margin of the terms-and-policy text from where the login options end on screen.
 */
package com.dalveren.app.ui.auth2.login

import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize

class TermPolicyMarginRunnable(private val termPolicyView: View, private val loginView: LoginView) : Runnable {

    override fun run() {

        val pos = IntArray(2)
        loginView.loginOptionLayout.getLocationOnScreen(pos)
        // Screen y of the top of the options. For example, 1500 + 200 height + 60 text = 1760,
        // which is below a 1920 screen height, so the margin is 32dp.
        val loginButtonY = pos[1]
        val loginButtonHeight = loginView.loginOptionLayout.height
        val termPolicyHeight = loginView.tvTermPolicyAgreement.height

        // larger top margin when the agreement text still fits above the bottom of the screen
        val marginTop = if (loginButtonY + loginButtonHeight + termPolicyHeight < AppKitTools.getScreenHeight()) ScreenSize.dp(32) else ScreenSize.dp(12)

        val marginParams = loginView.tvTermPolicyAgreement.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.topMargin = marginTop
        // Assigning the params back makes the view apply the new margin.
        loginView.tvTermPolicyAgreement.layoutParams = marginParams
    }
}

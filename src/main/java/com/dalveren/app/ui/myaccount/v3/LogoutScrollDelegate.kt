/*
 * Tells the scroll view delegate which child views count as logout controls, here only the logout
 * button of the account settings view.
 */
package com.dalveren.app.ui.myaccount.v3

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import com.dalveren.app.ui.common.scrollview.delegate.ScrollViewDelegate
import com.dalveren.ar.R

class LogoutScrollDelegate(private val accountView: AccountSettingsView) :
    ScrollViewDelegate.ScrollChildProvider {

    /**
     * Looks the button up on each call, and the list always holds exactly one element.
     */
    override fun getLogoutButtonViews(view: ScrollView): List<View> {
        return listOf(accountView.findViewById<AppCompatButton>(R.id.btnLogout))
    }
}

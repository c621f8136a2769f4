/*
 * Acts as the help button for the auth screens. On click it first runs the owning activity's
 * beforeHelpClick hook, then opens the general help centre when the activity has no page type, or
 * otherwise a simple web page for that page type's help entry. The owner's navigator must be
 * initialised before the click, since both branches use it.
 */
package com.dalveren.app.ui.auth2

import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.common.TintedImageView
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_
import com.dalveren.app.web.WebRegister
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage
import com.dalveren.ar.R
import com.dalveren.navigator.Destination

class HelpActionBarItem(private val owner: AuthBaseActivity, view: TintedImageView, key: String, actionView: TintedImageView) : ActionBar.ActionBarItem(key, actionView) {
    override fun onClick() {
        owner.beforeHelpClick()
        val scene = owner.pageType
        if (scene == null) {
            owner.navigator.openHelpCenter("LOGIN_SIGNUP")
        } else {
            // The scene's code is appended unencoded as the final query value and selects the help
            // entry.
            val url = "https://help.shop-ar.example/portal?source=4&entry=" + scene.code
            val message = NavbarMessage().apply {
                title = AppKitTools.getString(R.string.sp_help_centre)
            }
            val params = JsonObject()
            // The navbar settings travel as a JSON string inside the params object, next to the
            // url.
            params.addProperty("navbar", WebRegister.GSON.toJson(message))
            params.addProperty("url", url)
            owner.navigator.handler.navigate(
                    owner.navigator.activity,
                    Destination.of(SimpleWebPageActivity_::class.java),
                    params,
                    null)
        }
    }
}

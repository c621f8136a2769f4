/*
 * Turns a piece of text into one clickable link that opens the in-app web page activity on a help
 * page, with a navbar title taken from a string resource. format casts its input to CharSequence,
 * spans the whole text with a click handler that builds the launch intent, and returns an
 * immutable copy. The activity given to the constructor is held by the span and used to start the
 * page.
 */
package com.dalveren.app.ui.subaccount.ui.popup

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_
import com.dalveren.app.util.NoUnderlineClickableSpan
import com.dalveren.app.web.WebRegister
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage
import com.dalveren.ar.R

class PolicyLinkFormatter(val activity: Activity): com.amulyakhare.textie.a {
    override fun format(source: Any?): SpannedString {
        // Input that is null or not a CharSequence makes this cast throw.
        val spannableString = SpannableString(source as CharSequence)
        // The span covers index 0 to length, so the whole text is one link, and
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of it.
        spannableString.setSpan(object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                val navbarMessage = NavbarMessage()
                navbarMessage.title = AppKitTools.getString(R.string.sp_label_shopee_policies)
                val intent = Intent(activity, SimpleWebPageActivity_::class.java)
                intent.putExtra("url", "https://help.store.example/ar/s/")
                // The navbar settings go as JSON text from the shared Gson instance.
                intent.putExtra("navbar", WebRegister.GSON.toJson(navbarMessage))
                if (activity is Activity) {
                    activity.startActivityForResult(intent, -1, null)
                } else {
                    activity.startActivity(intent, null)
                }
            }
        }, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Copying into SpannedString gives the caller text whose spans cannot be changed.
        return SpannedString(spannableString)
    }


}

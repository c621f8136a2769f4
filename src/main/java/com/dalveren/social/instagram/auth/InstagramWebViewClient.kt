/*
 * Watches WebView navigation during login and turns the OAuth redirect into an activity result. A
 * URL starting with the client's redirect URL has its code, or its error parameters, put in an
 * Intent; the activity gets RESULT_OK or 3 and is finished, and InstagramAuthImpl.onActivityResult
 * reads the result. Instagram home page loads are sent back to the authorize URL, and any other
 * URL loads normally.
 */
package com.dalveren.social.instagram.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalveren.social.instagram.InstagramClient

internal class InstagramWebViewClient(
    private val activity: Activity,
    private val client: InstagramClient
) : WebViewClient() {

    private val redirectUrl: String = client.redirectURL

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith(redirectUrl)) {
            val result = Intent()

            val uri = Uri.parse(url)
            val authorizationCode = uri.getQueryParameter("code");
            if(authorizationCode != null) {
                result.putExtra("code", authorizationCode)
                activity.setResult(Activity.RESULT_OK, result)
            } else {
                result.putExtra("error", uri.getQueryParameter("error"))
                result.putExtra("error_reason", uri.getQueryParameter("error_reason"))
                result.putExtra("error_description", uri.getQueryParameter("error_description"))
                activity.setResult(3, result)
            }

            // Finishing returns the result set above to the activity that started the login.
            activity.finish()
            return true
        } else {
            if(Regex("https?://(www.)?instagram.com/?").containsMatchIn(url)) {
                view.loadUrl(client.authManager().getAuthUrl())
                return true
            }
        }
        // False lets the WebView load the URL itself.
        return false
    }
}

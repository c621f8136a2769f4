/*
 * Opens a typed deep link through DeepLinkOpener, using a new WebView built on the owning view's
 * context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.webkit.WebView
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.deeplink.DeepLinkOpener
import com.dalveren.materialdialogs.MaterialDialog

internal class WhitelistLinkClickListener(private val owner: ForbiddenZoneView) :
    MaterialDialog.InputCallback {
    override fun onInput(
        dialog: MaterialDialog?,
        charSequence: CharSequence
    ) {
        // When handleUrl returns false the link was not opened, and the user is told it isn't in
        // the whitelist.
        if (!DeepLinkOpener.handleUrl(WebView(owner.context), charSequence.toString())) {
            NoticeHelper.showMessage("the provided deep link is not in Whitelist")
        }
    }
}

/*
 * Chat message callbacks for two user actions. A message's link URL opens through
 * ChatMessageActions, and a media message opens the media browser activity with a shared-element
 * transition from the tapped image. The browser receives only the conversation, message and
 * request ids, packed in BrowserData under "browser_data". When the context is not an Activity,
 * openMediaBrowser does nothing.
 */
package com.dalveren.app.ui.chat2.generic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity.BrowserData
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.chat.callback.ChatMessageCallback

object MediaPreviewCallback : ChatMessageCallback {
    override fun showMessageText(context: Context, msg: SdkMessage) {
        // Messages without a linkUrl are ignored; fromMe is passed along with the URL.
        msg.linkUrl?.let {
            ChatMessageActions.openUrl(context, it, msg.fromMe)
        }
    }
    override fun openMediaBrowser(context: Context, msg: SdkMessage, imageView: ImageView) {
        val isActivity = context is Activity
        if (isActivity) {
            val browserIntent = Intent(context, ChatMediaBrowserActivity_::class.java)
            browserIntent.putExtra(
                "browser_data",
                BrowserData(
                    msg.conversationId,
                    msg.messageId,
                    msg.requestId
                )
            )

            // The shared element name must match the transition name of the receiving view in the
            // browser activity for the image to animate across.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context as Activity,
                imageView,
                "SHARED_ELEMENT_PREVIEW"
            ).toBundle()
            if (isActivity) {
                // A negative request code means no result is delivered back, so this starts the
                // activity plainly while still carrying the transition options.
                ActivityCompat.startActivityForResult(
                    context as Activity,
                    browserIntent,
                    -1,
                    options
                )
            } else {
                context.startActivity(browserIntent, options)
            }

        }

    }
}

package com.dalveren.sdk.modules.chat.callback;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.sdk.modules.chat.SdkMessage;

/**
 * What the app does when an SDK message view is tapped: show the message text, or open the
 * message's media in the app's browser from the tapped image.
 */
public interface ChatMessageCallback {
    void showMessageText(Context context, SdkMessage msg);

    void openMediaBrowser(Context context, SdkMessage msg, ImageView imageView);
}

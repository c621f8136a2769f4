package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.sdk.modules.chat.SdkMessage;

/**
 * A message of a type that a chat SDK module registered (types 1001 to 1999): the module's
 * parsed message, handed to the module's own view. Its type is the type id the module registered,
 * by which the cell registry finds that view.
 */
public class ChatSdkMessage extends ChatMessage {
    private SdkMessage sdkMessage;

    public SdkMessage getSDKMessage() {
        return sdkMessage;
    }

    public void setSDKMessage(SdkMessage sdkMessage) {
        this.sdkMessage = sdkMessage;
    }

    public int getTypeID() {
        return getType();
    }
}

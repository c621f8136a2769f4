package com.dalveren.liveimsdk.custom;

import com.dalveren.liveimsdk.custom.bean.PublicScreenMessageInfo;

/**
 * The custom IM service of a live chatroom. Its listener receives each poll result and then the
 * polled messages one by one from PublicScreenPresenter.
 */
public class CustomIMSingleService {

    public interface MessageCallback {

        void onPublicScreenInfo(PublicScreenMessageInfo info);

        void onMessage(PublicScreenMessageInfo.ChatMessage2 message);
    }
}

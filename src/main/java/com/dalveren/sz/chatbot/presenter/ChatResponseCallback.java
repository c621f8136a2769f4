/*
 * A ResponseCallback for calls whose success carries no data: success is ignored and errors are
 * only logged.
 */
package com.dalveren.sz.chatbot.presenter;

import com.dalveren.sz.sellersupport.chat.data.entity.NullEntity;
import com.dalveren.sz.chatbot.network.executor.ResponseCallback;
import com.dalveren.sz.log.Logger2;

public class ChatResponseCallback implements ResponseCallback<NullEntity> {
    public ChatResponseCallback(ChatPresenter presenter){}

    @Override
    public void onError(int code, String msg) {
        // Only the message is logged, at debug level, and only when Logger2 is both enabled and
        // initialized; the error code is dropped.
        Object[] args = {msg};
        if (Logger2.isEnabled() && Logger2.isInitialized()) {
            Logger2.logPrinter.debug("ChatBot: %s", args);
        }
    }

    @Override
    public void onSuccess(NullEntity data) {

    }
}

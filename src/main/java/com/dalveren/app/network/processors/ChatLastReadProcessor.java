/*
 * Handles the server's reply to a set-chat-last-read request. It decodes the common response,
 * clears bookkeeping for the request id, and posts a success or error event on the network bus. On
 * success it also tells the chat badge store which message was read for which user, using the
 * original request looked up by its id.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.request.SetChatLastReadRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;
import java.util.Objects;

public class ChatLastReadProcessor extends ProcessorBase {

    /**
     * Bundles the event sender and badge store that the processor needs. The application session
     * supplies it, and it must be non-null when a reply is handled.
     */
    public static class Dependencies {

        public final ChatBadgeStore chatBadgeStore;

        public com.dalveren.app.util.EventBus eventSender;

        public Dependencies(com.dalveren.app.util.EventBus eventSender, ChatBadgeStore chatBadgeStore2) {
            this.eventSender = eventSender;
            this.chatBadgeStore = chatBadgeStore2;
        }
    }

    @Override
    public void processMessage(byte[] data, int length) throws IOException {
        // Only the first length bytes of data are decoded.
        ResponseCommon responseCommon = NetworkProvider.wire.parseFrom(data, 0, length, ResponseCommon.class);
        onRequestDone(responseCommon.requestid);
        Dependencies dependencies = ShopeeApplication.get().appSession.getChatLastReadDependencies();
        Objects.requireNonNull(dependencies);
        // An errcode of 0 means success. Any other value, for example 5, becomes the error event's
        // payload.
        boolean success = responseCommon.errcode.intValue() == 0;
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        if (!success) {
            com.dalveren.app.util.EventBus eventSender = dependencies.eventSender;
            BusEvent busEvent = new BusEvent(responseCommon.errcode);
            Objects.requireNonNull(eventSender);
            EventBus.post("CMD_SET_CHAT_LAST_READ_ERROR", busEvent, busType);
        } else {
            // The request may already be gone from the manager. In that case the badge store is
            // left unchanged, but the success event is still posted.
            SetChatLastReadRequest setChatLastReadRequest = (SetChatLastReadRequest) RequestManager.getInstance().removeRequest(responseCommon.requestid);
            if (setChatLastReadRequest != null) {
                dependencies.chatBadgeStore.onLocalReadSynced(setChatLastReadRequest.userId, setChatLastReadRequest.msgId);
            }
            com.dalveren.app.util.EventBus eventSender2 = dependencies.eventSender;
            BusEvent busEvent = new BusEvent();
            Objects.requireNonNull(eventSender2);
            EventBus.post("CMD_SET_CHAT_LAST_READ_SUCCESS", busEvent, busType);
        }
    }

    @Override
    public void onError(String str) {
        com.dalveren.app.util.EventBus eventSender = ShopeeApplication.get().appSession.getChatLastReadDependencies().eventSender;
        // Error responses carry -100 in place of a server errcode, so listeners get the same error
        // event either way.
        BusEvent busEvent = new BusEvent(Integer.valueOf(-100));
        Objects.requireNonNull(eventSender);
        EventBus.post("CMD_SET_CHAT_LAST_READ_ERROR", busEvent, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 35;
    }
}

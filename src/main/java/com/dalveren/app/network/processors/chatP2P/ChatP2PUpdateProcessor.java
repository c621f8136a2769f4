package com.dalveren.app.network.processors.chatP2P;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.TimestampStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.jobs.Job2;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.ResponsePchatList;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.io.IOException;

/**
 * Processes updates of person-to-person chats: the answer to GetPchatListRequest (command 201) keeps each listed
 * conversation in the chat store, completes the request's pending job (SyncChatListUpdateInteractor waits on it), and
 * posts CMD_GET_PCHATLIST_SUCCESS with the time the request synced from (0 for the whole list, which the chat list
 * loads again). Only a request still pending is answered.
 */
public class ChatP2PUpdateProcessor extends ProcessorBase {
    /**
     * The event bus, the timestamp, chat and message stores, the user and the feature toggles.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final TimestampStore timestampStore;
        public final ChatP2PStore chatP2PStore;
        public final ChatMessageStore chatMessageStore;
        public final UserInfo userInfo;
        public final FeatureToggleManager featureToggleManager;

        public Dependencies(EventBus eventBus, TimestampStore timestampStore, ChatP2PStore chatP2PStore, ChatMessageStore chatMessageStore, UserInfo userInfo, FeatureToggleManager featureToggleManager) {
            this.eventBus = eventBus;
            this.timestampStore = timestampStore;
            this.chatP2PStore = chatP2PStore;
            this.chatMessageStore = chatMessageStore;
            this.userInfo = userInfo;
            this.featureToggleManager = featureToggleManager;
        }
    }

    @Override
    public int getCommandId() {
        return 201;
    }

    @Override
    public void processMessage(byte[] data, int length) throws IOException {
        ResponsePchatList response = NetworkProvider.wire.parseFrom(data, 0, length, ResponsePchatList.class);
        Object request = RequestManager.getInstance().removeRequest(response.requestid);
        Job2 job = RequestManager.getInstance().removePendingJob(response.requestid);
        if (!(request instanceof GetPchatListRequest) || AppKitTools.toInt(response.errcode) != 0) {
            if (job != null) {
                job.onFailure(new ResponseCommonData(AppKitTools.toInt(response.errcode), null, null));
            }
            return;
        }
        Dependencies dependencies = ShopeeApplication.get().appComponent.getChatP2PUpdateDependencies();
        for (ResponsePchatList.Pchat pchat : response.pchat) {
            DBChat chat = dependencies.chatP2PStore.getChatById(AppKitTools.toLong(pchat.pchatid));
            chat = chat != null ? chat : new DBChat();
            chat.setPChatId(AppKitTools.toLong(pchat.pchatid));
            chat.setUserId(AppKitTools.toLong(pchat.userid));
            chat.setLastMsgId(AppKitTools.toLong(pchat.last_msgid));
            chat.setLastMsgTime(AppKitTools.toInt(pchat.last_msg_time));
            chat.setUnreadCount(AppKitTools.toInt(pchat.unread_count));
            dependencies.chatP2PStore.saveChat(chat);
        }
        if (job != null) {
            job.onSuccess();
        }
        dependencies.eventBus.notifyEvent("CMD_GET_PCHATLIST_SUCCESS", new BusEvent(AppKitTools.toInt(((GetPchatListRequest) request).lastTimestamp)));
    }
}

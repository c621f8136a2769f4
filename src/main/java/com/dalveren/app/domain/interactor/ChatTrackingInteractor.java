package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageProtoHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.path.android.jobqueue.JobManager;

/**
 * The chat tracking interactor of the web page presenter, over the chat stores, the user, the
 * chat message proto helper and the job manager. Its callers (the web, React and profile graphs)
 * only build it and hand it on; none starts it or reads a member, so it keeps what the graph
 * gives it and has no work of its own yet.
 */
public class ChatTrackingInteractor extends BaseInteractor {
    public final ChatMessageStore chatMessageStore;
    public final ChatP2PStore chatP2PStore;
    public final UserInfo userInfo;
    public final ChatMessageProtoHelper protoHelper;
    public final JobManager jobManager;

    public ChatTrackingInteractor(EventBus eventBus, ChatMessageStore chatMessageStore, ChatP2PStore chatP2PStore, UserInfo userInfo, ChatMessageProtoHelper protoHelper, JobManager jobManager) {
        super(eventBus);
        this.chatMessageStore = chatMessageStore;
        this.chatP2PStore = chatP2PStore;
        this.userInfo = userInfo;
        this.protoHelper = protoHelper;
        this.jobManager = jobManager;
    }
}

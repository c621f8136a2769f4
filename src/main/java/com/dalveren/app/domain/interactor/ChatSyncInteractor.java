package com.dalveren.app.domain.interactor;

import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.network.request.SetChatLastReadRequest;
import com.dalveren.app.util.EventBus;

/**
 * Marks a conversation read from the chat list's menu: sends the chat's last read message
 * (command 35); the chat list reloads on CMD_SET_CHAT_LAST_READ_SUCCESS.
 */
public class ChatSyncInteractor extends BaseInteractor<ChatSyncInteractor.Request> {

    public ChatSyncInteractor(EventBus eventBus) {
        super(eventBus);
    }

    public void execute(Request request) {
        schedule(request);
    }

    @Override
    public void doWork(Request job) {
        new SetChatLastReadRequest().setLastRead(job.userId, job.msgId);
    }

    public static class Request extends BaseInteractor.Job {
        public final long userId;
        public final long msgId;

        public Request(long userId, long msgId) {
            super("ChatSyncInteractor", "use_case4", 0, false);
            this.userId = userId;
            this.msgId = msgId;
        }
    }
}

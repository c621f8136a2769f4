package com.dalveren.liveimsdk.custom.bean;

import java.util.List;

/**
 * One poll result of a live chatroom's public screen, read by Gson from the fetch response: the
 * server time, the next polling interval in seconds and the new messages in groups.
 */
public class PublicScreenMessageInfo {

    public long timestamp;

    /** Seconds until the next poll; 0 or less keeps the current interval. */
    public long polling_interval;

    public List<MessageGroup> message;

    public static class MessageGroup {
        public List<ChatMessage2> messages;
    }

    public static class ChatMessage2 {
        /** 0 marks an empty message, which is not queued. */
        public long id;
    }
}

package com.dalveren.sz.chatbot.entity;

/**
 * The chat the bubble opens in the RN chat page once an activity resumes (see
 * ChatbotActivityListener): its chat key, live-chat and chatbot session ids, entry point, and
 * whether the session was already resolved.
 */
public class ChatDataEntity {
    private String chat_key;
    private String session_id;
    private String chatbot_session_id;
    private String entry;
    private boolean with_resloved;

    public String getChat_key() {
        return chat_key;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getChatbot_session_id() {
        return chatbot_session_id;
    }

    public String getEntry() {
        return entry;
    }

    public boolean isWith_resloved() {
        return with_resloved;
    }
}

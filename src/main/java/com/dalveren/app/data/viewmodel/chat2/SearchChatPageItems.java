package com.dalveren.app.data.viewmodel.chat2;

import android.text.TextUtils;

import java.util.List;

/**
 * One page of a chat search: the chats and messages that match the query, the local chat list
 * shown while the query is empty, the paging state of the message search and its error. hashCode
 * is that of the search screen that asked, so that only it takes the result.
 */
public class SearchChatPageItems {
    private final int hashCode;
    private final String query;
    private List<SearchChatItem> chats;
    private List<SearchChatItem> messages;
    private List<ChatItem2> localChats;
    private Integer messagesCount;
    private Boolean hasMoreMessages;
    private String nextMessagesOffset;
    private String apiErrorMessage;

    public SearchChatPageItems(int hashCode, String query, List<SearchChatItem> chats,
                               List<SearchChatItem> messages, List<ChatItem2> localChats) {
        this.hashCode = hashCode;
        this.query = query;
        this.chats = chats;
        this.messages = messages;
        this.localChats = localChats;
    }

    public int getHashCode() {
        return hashCode;
    }

    public String getQuery() {
        return query;
    }

    public List<SearchChatItem> getChats() {
        return chats;
    }

    public void setChats(List<SearchChatItem> chats) {
        this.chats = chats;
    }

    public List<SearchChatItem> getMessages() {
        return messages;
    }

    public void setMessages(List<SearchChatItem> messages) {
        this.messages = messages;
    }

    public List<ChatItem2> getLocalChats() {
        return localChats;
    }

    public void setLocalChats(List<ChatItem2> localChats) {
        this.localChats = localChats;
    }

    public Integer getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(Integer messagesCount) {
        this.messagesCount = messagesCount;
    }

    public Boolean getHasMoreMessages() {
        return hasMoreMessages;
    }

    public void setHasMoreMessages(Boolean hasMoreMessages) {
        this.hasMoreMessages = hasMoreMessages;
    }

    public String getNextMessagesOffset() {
        return nextMessagesOffset;
    }

    public void setNextMessagesOffset(String nextMessagesOffset) {
        this.nextMessagesOffset = nextMessagesOffset;
    }

    public String getApiErrorMessage() {
        return apiErrorMessage;
    }

    public void setApiErrorMessage(String apiErrorMessage) {
        this.apiErrorMessage = apiErrorMessage;
    }

    /** With no query the screen shows the local chat list instead of search results. */
    public boolean shouldShowDefaultChatList() {
        return TextUtils.isEmpty(query);
    }

    /** The page has rows to show: local chats with no query, else matching chats or messages. */
    public boolean hasDataToShow() {
        if (shouldShowDefaultChatList()) {
            return localChats != null && !localChats.isEmpty();
        }
        return (chats != null && !chats.isEmpty()) || (messages != null && !messages.isEmpty());
    }

    /** The message search answered with an error. */
    public boolean didErrorOccur() {
        return !TextUtils.isEmpty(apiErrorMessage);
    }
}

package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One business conversation: its service (biz id), last message and when it was last cleared.
 */
@DatabaseTable(tableName = "sp_biz_chat")
public class DBBizChat {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(columnName = "biz_id", uniqueCombo = true)
    private int bizId;

    @DatabaseField(columnName = "conv_id", uniqueCombo = true)
    private long convId;

    @DatabaseField(columnName = "last_message_id")
    private long lastMessageId;

    @DatabaseField(columnName = "last_message_time")
    private int lastMessageTime;

    /** The request id of the last message while it is being sent. */
    @DatabaseField(columnName = "last_message_request_id")
    private String lastMessageRequestId;

    /** The send status of the last message (0 once the server confirmed it). */
    @DatabaseField(columnName = "last_message_status")
    private int lastMessageStatus;

    /** The preview text of the last message. */
    @DatabaseField(columnName = "last_message_text")
    private String lastMessageText;

    @DatabaseField(columnName = "unread_count")
    private int unreadCount;

    @DatabaseField(columnName = "read_only")
    private boolean readOnly;

    @DatabaseField(columnName = "last_clear_time")
    private long lastClearTime;

    public DBBizChat() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(int lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getLastMessageRequestId() {
        return lastMessageRequestId;
    }

    public void setLastMessageRequestId(String lastMessageRequestId) {
        this.lastMessageRequestId = lastMessageRequestId;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public long getLastClearTime() {
        return lastClearTime;
    }

    public void setLastClearTime(long lastClearTime) {
        this.lastClearTime = lastClearTime;
    }

    public void setLastMessageStatus(int lastMessageStatus) {
        this.lastMessageStatus = lastMessageStatus;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}

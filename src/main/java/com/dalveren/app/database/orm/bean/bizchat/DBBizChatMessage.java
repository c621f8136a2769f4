package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One message of a business chat (a chat with a service, e.g. a delivery driver), keyed by the
 * local id; chat_message_id is the server's id.
 */
@DatabaseTable(tableName = "sp_biz_chat_message")
public class DBBizChatMessage {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(columnName = "chat_message_id")
    private long messageId;

    @DatabaseField(columnName = "request_id")
    private String requestId;

    @DatabaseField(columnName = "conv_id")
    private long convId;

    @DatabaseField(columnName = "biz_id")
    private int bizId;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    @DatabaseField(columnName = "from_user_id")
    private long fromUserId;

    /** The send time, in seconds. */
    @DatabaseField(columnName = "timestamp")
    private int time;

    @DatabaseField(columnName = "opt")
    private int opt;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "error_message")
    private String errorMessage;

    @DatabaseField(columnName = "unsupported_bytes", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedBytes;

    @DatabaseField(columnName = "custom_preview_text")
    private String customPreviewText;

    @DatabaseField(columnName = "msg_last_fetch_timestamp")
    private long msgLastFetchTimestamp;

    public DBBizChatMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public byte[] getUnsupportedBytes() {
        return unsupportedBytes;
    }

    public void setUnsupportedBytes(byte[] unsupportedBytes) {
        this.unsupportedBytes = unsupportedBytes;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public long getMsgLastFetchTimestamp() {
        return msgLastFetchTimestamp;
    }

    public void setMsgLastFetchTimestamp(long msgLastFetchTimestamp) {
        this.msgLastFetchTimestamp = msgLastFetchTimestamp;
    }

    /** The server id, under the name the chat code reads it by. */
    public long getChatMessageId() {
        return messageId;
    }

    public void setChatMessageId(long chatMessageId) {
        this.messageId = chatMessageId;
    }

    /** The conversation id, under its long name. */
    public long getConversationId() {
        return convId;
    }

    public void setConversationId(long conversationId) {
        this.convId = conversationId;
    }

    /** The send time, under the name the senders set it by. */
    public int getTimestamp() {
        return time;
    }

    public void setTimestamp(int timestamp) {
        this.time = timestamp;
    }
}

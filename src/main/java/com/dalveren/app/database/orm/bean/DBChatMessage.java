package com.dalveren.app.database.orm.bean;

import com.dalveren.app.data.utils.ChatUtils;
import com.dalveren.protocol.action.ChatSendOption;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One chat message of the signed-in user, as received from or sent to the server. The content
 * holds the wire bytes of the message type's payload (text, image, order card ...).
 */
@DatabaseTable(tableName = "sp_chat_message")
public class DBChatMessage {
    @DatabaseField(columnName = "id", generatedId = true)
    private Long generatedId;
    @DatabaseField(columnName = "chat_message_id", index = true)
    private long messageId;
    @DatabaseField(columnName = "chatId")
    private long chatId;
    @DatabaseField(columnName = "pchatId")
    private long pchatId;
    @DatabaseField(columnName = "convId")
    private long convId;
    @DatabaseField(columnName = "userId")
    private long userId;
    @DatabaseField(columnName = "fromUser", index = true)
    private long fromUserId;
    @DatabaseField(columnName = "toUser", index = true)
    private long toUserId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "itemId")
    private long itemId;
    @DatabaseField(columnName = "modelId")
    private long modelId;
    @DatabaseField(columnName = "orderId")
    private long orderId;
    @DatabaseField(columnName = "type")
    private int type;
    /**
     * The message's state, read as its send status too (0 sent, 1 sending, 2 failed, 6 media in processing; the
     * stores query the column for these), or the server's msg_status of an offer message.
     */
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;
    @DatabaseField(columnName = "extraContent", dataType = DataType.BYTE_ARRAY)
    private byte[] extraContent;
    @DatabaseField(columnName = "timestamp")
    private int timestamp;
    @DatabaseField(columnName = "createTime")
    private int createTime;
    @DatabaseField(columnName = "messageTime")
    private long messageTime;
    @DatabaseField(columnName = "storedTime")
    private long storedTime;
    @DatabaseField(columnName = "updateTime")
    private long updateTime;
    @DatabaseField(columnName = "sortKey")
    private long sortKey;
    @DatabaseField(columnName = "msgLastFetchTimestamp")
    private long msgLastFetchTimestamp;
    @DatabaseField(columnName = "requestId")
    private String requestId;
    /** Why the message could not be sent, shown with a failed message. */
    @DatabaseField(columnName = "errorMessage")
    private String errorMessage;
    @DatabaseField(columnName = "sendState")
    private int sendState;
    @DatabaseField(columnName = "textContent")
    private String textContent;
    @DatabaseField(columnName = "opt")
    private int opt;
    @DatabaseField(columnName = "scamOption")
    private int scamOption;
    @DatabaseField(columnName = "msgSrc")
    private int msgSrc;
    @DatabaseField(columnName = "crmActivityId")
    private String crmActivityId;
    @DatabaseField(columnName = "customPreviewText")
    private String customPreviewText;
    @DatabaseField(columnName = "unsupportedText", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedText;
    @DatabaseField(columnName = "quotedMessage", dataType = DataType.BYTE_ARRAY)
    private byte[] quotedMessage;
    @DatabaseField(columnName = "faqInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] faqInfo;
    @DatabaseField(columnName = "chatSendOption", dataType = DataType.BYTE_ARRAY)
    private byte[] chatSendOption;
    @DatabaseField(columnName = "options", dataType = DataType.BYTE_ARRAY)
    private byte[] options;
    @DatabaseField(columnName = "entryPoint")
    private int entryPoint;
    @DatabaseField(columnName = "deleted")
    private boolean deleted;
    @DatabaseField(columnName = "fileName")
    private String fileName;

    public Long getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(Long generatedId) {
        this.generatedId = generatedId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getPchatId() {
        return pchatId;
    }

    public void setPchatId(long pchatId) {
        this.pchatId = pchatId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public byte[] getExtraContent() {
        return extraContent;
    }

    public void setExtraContent(byte[] extraContent) {
        this.extraContent = extraContent;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public long getStoredTime() {
        return storedTime;
    }

    public void setStoredTime(long storedTime) {
        this.storedTime = storedTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public long getMsgLastFetchTimestamp() {
        return msgLastFetchTimestamp;
    }

    public void setMsgLastFetchTimestamp(long msgLastFetchTimestamp) {
        this.msgLastFetchTimestamp = msgLastFetchTimestamp;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getSendStatus() {
        return status;
    }

    public void setSendStatus(int sendStatus) {
        this.status = sendStatus;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public int getScamOption() {
        return scamOption;
    }

    public void setScamOption(int scamOption) {
        this.scamOption = scamOption;
    }

    public int getMsgSrc() {
        return msgSrc;
    }

    public void setMsgSrc(int msgSrc) {
        this.msgSrc = msgSrc;
    }

    public String getCrmActivityId() {
        return crmActivityId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public byte[] getUnsupportedText() {
        return unsupportedText;
    }

    public void setUnsupportedText(byte[] unsupportedText) {
        this.unsupportedText = unsupportedText;
    }

    public byte[] getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(byte[] quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public byte[] getFaqInfo() {
        return faqInfo;
    }

    public void setFaqInfo(byte[] faqInfo) {
        this.faqInfo = faqInfo;
    }

    public byte[] getChatSendOption() {
        return chatSendOption;
    }

    public void setChatSendOption(byte[] chatSendOption) {
        this.chatSendOption = chatSendOption;
    }

    public byte[] getOptions() {
        return options;
    }

    public void setOptions(byte[] options) {
        this.options = options;
    }

    public int getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    /** The send options stored with the message, or an option with no flag set. */
    public static ChatSendOption getChatSendOption(DBChatMessage message) {
        return ChatUtils.parseChatSendOption(message.getChatSendOption());
    }
}

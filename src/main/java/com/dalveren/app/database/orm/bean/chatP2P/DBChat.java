package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One one-to-one conversation: the user chatted with and its last message.
 */
@DatabaseTable(tableName = "sp_chat_p2p")
public class DBChat {
    @DatabaseField(columnName = "pChatId", id = true)
    private long pChatId;
    @DatabaseField(columnName = "userId")
    private long userId;
    @DatabaseField(columnName = "lastMsgId")
    private long lastMsgId;
    @DatabaseField(columnName = "lastMsgTime")
    private int lastMsgTime;
    @DatabaseField(columnName = "clearedTimestamp")
    private int clearedTimestamp;
    @DatabaseField(columnName = "info", dataType = DataType.BYTE_ARRAY)
    private byte[] info;
    @DatabaseField(columnName = "whiteList")
    private boolean whiteList;
    @DatabaseField(columnName = "whiteListUpdateTime")
    private int whiteListUpdateTime;
    @DatabaseField(columnName = "unreadCount")
    private int unreadCount;
    /** The request id and send status of the last message, while it is being sent. */
    @DatabaseField(columnName = "lastMsgRequestId")
    private String lastMsgRequestId;
    @DatabaseField(columnName = "lastMsgSendStatus")
    private int lastMsgSendStatus;
    /** The time of the last message sent from this device. */
    @DatabaseField(columnName = "lastLocalMsgTime")
    private int lastLocalMsgTime;
    /** When the row was last updated from the server's pchat list. */
    @DatabaseField(columnName = "lastUpdateTime")
    private long lastUpdateTime;
    /** The newest message id of the conversation and the last one read. */
    @DatabaseField(columnName = "latestMsgId")
    private long latestMsgId;
    @DatabaseField(columnName = "readMsgId")
    private long readMsgId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    /** Until when (milliseconds) the chat's message options stay hidden: the last sent message's time. */
    @DatabaseField(columnName = "maxOptionHideTime")
    private long maxOptionHideTime;

    public DBChat() {
    }

    public long getPChatId() {
        return pChatId;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(int lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getClearedTimestamp() {
        return clearedTimestamp;
    }

    public void setClearedTimestamp(int clearedTimestamp) {
        this.clearedTimestamp = clearedTimestamp;
    }

    public byte[] getInfo() {
        return info;
    }

    public void setInfo(byte[] info) {
        this.info = info;
    }

    public boolean isWhiteList() {
        return whiteList;
    }

    public void setWhiteList(boolean whiteList) {
        this.whiteList = whiteList;
    }

    public int getWhiteListUpdateTime() {
        return whiteListUpdateTime;
    }

    public void setWhiteListUpdateTime(int whiteListUpdateTime) {
        this.whiteListUpdateTime = whiteListUpdateTime;
    }

    public String getLastMsgRequestId() {
        return lastMsgRequestId;
    }

    public void setLastMsgRequestId(String lastMsgRequestId) {
        this.lastMsgRequestId = lastMsgRequestId;
    }

    public int getLastMsgSendStatus() {
        return lastMsgSendStatus;
    }

    public void setLastMsgSendStatus(int lastMsgSendStatus) {
        this.lastMsgSendStatus = lastMsgSendStatus;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getLastLocalMsgTime() {
        return lastLocalMsgTime;
    }

    public void setLastLocalMsgTime(int lastLocalMsgTime) {
        this.lastLocalMsgTime = lastLocalMsgTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(long latestMsgId) {
        this.latestMsgId = latestMsgId;
    }

    public long getReadMsgId() {
        return readMsgId;
    }

    public void setReadMsgId(long readMsgId) {
        this.readMsgId = readMsgId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setMaxOptionHideTime(long maxOptionHideTime) {
        this.maxOptionHideTime = maxOptionHideTime;
    }
}

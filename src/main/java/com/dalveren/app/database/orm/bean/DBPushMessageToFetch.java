package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat message announced by a push notification, kept until its content has been fetched.
 */
@DatabaseTable(tableName = "sp_push_message_to_fetch")
public class DBPushMessageToFetch {
    @DatabaseField(columnName = "message_id", id = true)
    private long messageId;
    @DatabaseField(columnName = "biz_id")
    private int bizId;
    @DatabaseField(columnName = "user_id")
    private long userId;
    /** When the push arrived, in milliseconds. */
    @DatabaseField(columnName = "time_stamp")
    private long timeStamp;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setCreateTime(long createTime) {
        this.timeStamp = createTime;
    }
}

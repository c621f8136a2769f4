package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The other side of a business chat (e.g. a delivery driver), keyed by user id.
 */
@DatabaseTable(tableName = "sp_biz_chat_participant")
public class DBBizChatParticipant {
    @DatabaseField(columnName = "user_id", id = true)
    private long userId;

    /** The conversation and service (biz id) the participant belongs to. */
    @DatabaseField(columnName = "conv_id")
    private long convId;

    @DatabaseField(columnName = "biz_id")
    private int bizId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "avatar_url")
    private String avatarUrl;

    @DatabaseField(columnName = "phone_number")
    private String phoneNumber;

    public DBBizChatParticipant() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}

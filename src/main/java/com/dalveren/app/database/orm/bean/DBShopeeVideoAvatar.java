package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * An avatar of the video tab that the user clicked, and when.
 */
@DatabaseTable(tableName = "sp_shopee_video_avatar")
public class DBShopeeVideoAvatar {
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "avatar_id")
    private String avatarId;
    @DatabaseField(columnName = "click_time")
    private Date clickTime;

    public DBShopeeVideoAvatar() {
    }

    public DBShopeeVideoAvatar(String avatarId, Date clickTime) {
        this.avatarId = avatarId;
        this.clickTime = clickTime;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public Date getClickTime() {
        return clickTime;
    }
}

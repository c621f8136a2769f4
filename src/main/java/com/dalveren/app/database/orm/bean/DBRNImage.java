package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An image that React Native saved to disk, with the time it was saved (for clean-up).
 */
@DatabaseTable(tableName = "sp_rn_image")
public class DBRNImage {
    @DatabaseField(columnName = "imageKey", id = true)
    private String imageKey;
    @DatabaseField(columnName = "timestamp")
    private long timestamp;

    public DBRNImage() {
    }

    public DBRNImage(String imageKey, long timestamp) {
        this.imageKey = imageKey;
        this.timestamp = timestamp;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

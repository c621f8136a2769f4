package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of the user's activity feed.
 */
@DatabaseTable(tableName = "sp_activity_item")
public class DBActivityItem {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "activityId")
    private long activityId;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "createTime")
    private int createTime;
    @DatabaseField(columnName = "fromUserId")
    private long fromUserId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "feedId")
    private long feedId;
    @DatabaseField(columnName = "itemId")
    private long itemId;
    @DatabaseField(columnName = "commentId")
    private long commentId;
    @DatabaseField(columnName = "commentContent")
    private String commentContent;
    @DatabaseField(columnName = "updateType")
    private int updateType;
    @DatabaseField(columnName = "accType")
    private int accType;
    @DatabaseField(columnName = "contactName")
    private String contactName;
    @DatabaseField(columnName = "activityInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] activityInfo;

    public DBActivityItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getAccType() {
        return accType;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public byte[] getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(byte[] activityInfo) {
        this.activityInfo = activityInfo;
    }
}

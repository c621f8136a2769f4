package com.dalveren.app.database.orm.bean;

import com.dalveren.protocol.action.RichContent;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * One notification of the action box (an order update, a promotion ...), as the server sent it.
 */
@DatabaseTable(tableName = "sp_action_content")
public class DBActionContent {
    @DatabaseField(columnName = "id", id = true)
    private long id;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;
    @DatabaseField(columnName = "actionRedirectType")
    private int actionRedirectType;
    @DatabaseField(columnName = "createTime")
    private int createTime;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "itemCount")
    private int itemCount;
    @DatabaseField(columnName = "actionType")
    private int actionType;
    @DatabaseField(columnName = "idInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] idInfo;
    @DatabaseField(columnName = "actionRedirectUrl")
    private String actionRedirectUrl;
    @DatabaseField(columnName = "actionCategory")
    private int actionCategory;
    @DatabaseField(columnName = "actionAppPath")
    private String actionAppPath;
    @DatabaseField(columnName = "actionReactNativePath")
    private String actionReactNativePath;
    @DatabaseField(columnName = "groupId")
    private long groupId;
    @DatabaseField(columnName = "groupedCount")
    private int groupedCount;
    @DatabaseField(columnName = "avatarImage")
    private String avatarImage;
    @DatabaseField(columnName = "apprl")
    private String apprl;
    @DatabaseField(columnName = "traceId")
    private String traceId;
    @DatabaseField(columnName = "arBigBanner")
    private String arBigBanner;
    @DatabaseField(columnName = "richContents", dataType = DataType.SERIALIZABLE)
    private ArrayList<RichContent> richContents;
    @DatabaseField(columnName = "images", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> images;
    @DatabaseField(columnName = "richImages", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> richImages;

    public DBActionContent() {
    }

    /** The action id; it is the row's id. */
    public void setActionId(long actionId) {
        this.id = actionId;
    }

    public void setActionCate(int actionCategory) {
        this.actionCategory = actionCategory;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images == null ? null : new ArrayList<>(images);
    }

    public List<String> getRichImages() {
        return richImages;
    }

    public void setRichImages(List<String> richImages) {
        this.richImages = richImages == null ? null : new ArrayList<>(richImages);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getActionRedirectType() {
        return actionRedirectType;
    }

    public void setActionRedirectType(int actionRedirectType) {
        this.actionRedirectType = actionRedirectType;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public byte[] getIdInfo() {
        return idInfo;
    }

    public void setIdInfo(byte[] idInfo) {
        this.idInfo = idInfo;
    }

    public String getActionRedirectUrl() {
        return actionRedirectUrl;
    }

    public void setActionRedirectUrl(String actionRedirectUrl) {
        this.actionRedirectUrl = actionRedirectUrl;
    }

    public int getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(int actionCategory) {
        this.actionCategory = actionCategory;
    }

    public String getActionAppPath() {
        return actionAppPath;
    }

    public void setActionAppPath(String actionAppPath) {
        this.actionAppPath = actionAppPath;
    }

    public String getActionReactNativePath() {
        return actionReactNativePath;
    }

    public void setActionReactNativePath(String actionReactNativePath) {
        this.actionReactNativePath = actionReactNativePath;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getGroupedCount() {
        return groupedCount;
    }

    public void setGroupedCount(int groupedCount) {
        this.groupedCount = groupedCount;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getApprl() {
        return apprl;
    }

    public void setApprl(String apprl) {
        this.apprl = apprl;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getArBigBanner() {
        return arBigBanner;
    }

    public void setArBigBanner(String arBigBanner) {
        this.arBigBanner = arBigBanner;
    }

    public List<RichContent> getRichContents() {
        return richContents;
    }

    public void setRichContents(List<RichContent> richContents) {
        this.richContents = richContents == null ? null : new ArrayList<>(richContents);
    }
}

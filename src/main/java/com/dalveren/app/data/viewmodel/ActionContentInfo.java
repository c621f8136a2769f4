package com.dalveren.app.data.viewmodel;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.dalveren.app.tracking.impression.ImpressionTrackable;
import com.dalveren.protocol.action.RichContent;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One notification ("action") of the action box, filled from the stored DBActionContent
 * (AppKitTools.fillActionContentInfo). In the action box list each action is a row that expands
 * into its own detail, so it is its own only child.
 */
public class ActionContentInfo implements Parent<ActionContentInfo>, ImpressionTrackable {

    private long id;
    private String content;
    private int actionRedirectType;
    private List<String> images;
    private int createTime;
    private String title;
    private int actionType;
    private String actionRedirectUrl;
    private String actionAppPath;
    private String actionReactNativePath;
    private long groupId = -1;
    private int groupedCount;
    private int actionCategory;
    private String avatarImage = "";
    private String apprl = "";
    private String traceId = "";
    private List<String> richImages;
    private String arBigBanner;
    private List<RichContent> richContents = new ArrayList<>();
    private long orderId = -1;
    private long checkoutId = -1;
    private long refundId = -1;
    private long returnId = -1;
    private long shopId = -1;
    private int buyerId;
    private long itemId = -1;
    private int taskId;
    private long withdrawalId = -1;
    /**
     * The rating panel's status: -1 when the action shows none.
     */
    private int showRating = -1;
    private boolean unread;
    private boolean initiallyExpanded;

    @Override
    public List<ActionContentInfo> getChildList() {
        return Collections.singletonList(this);
    }

    @Override
    public boolean isInitiallyExpanded() {
        return initiallyExpanded;
    }

    public void setInitiallyExpanded(boolean initiallyExpanded) {
        this.initiallyExpanded = initiallyExpanded;
    }

    /**
     * The id that marks this action read.
     */
    public long getUnreadId() {
        return id;
    }

    public boolean ratingIsNotDefaultOrShown() {
        return showRating != -1;
    }

    public int getShowRatingStatus() {
        return showRating;
    }

    public void setShowRating(int showRating) {
        this.showRating = showRating;
    }

    /**
     * What an impression of this action reports; a new object each call, so callers may add to it.
     */
    /** The action's id: its impression is counted once per action. */
    public String getTrackingImpressionId() {
        return String.valueOf(id);
    }

    public JsonObject getTrackingImpressionData() {
        JsonObject data = new JsonObject();
        data.addProperty("action_id", id);
        data.addProperty("action_category", actionCategory);
        data.addProperty("group_id", groupId);
        data.addProperty("trace_id", traceId);
        return data;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getActionRedirectType() {
        return actionRedirectType;
    }

    public void setActionRedirectType(int actionRedirectType) {
        this.actionRedirectType = actionRedirectType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionRedirectUrl() {
        return actionRedirectUrl;
    }

    public void setActionRedirectUrl(String actionRedirectUrl) {
        this.actionRedirectUrl = actionRedirectUrl;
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

    public int getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(int actionCategory) {
        this.actionCategory = actionCategory;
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

    public List<String> getRichImages() {
        return richImages;
    }

    public void setRichImages(List<String> richImages) {
        this.richImages = richImages;
    }

    public String getArBigBanner() {
        return arBigBanner;
    }

    public void setArBigBanner(String arBigBanner) {
        this.arBigBanner = arBigBanner;
    }

    /** Never null: the action box view rebuilds this list in place from the rich images. */
    public List<RichContent> getRichContents() {
        return richContents;
    }

    public void setRichContents(List<RichContent> richContents) {
        this.richContents = richContents == null ? new ArrayList<>() : new ArrayList<>(richContents);
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getWithdrawalId() {
        return withdrawalId;
    }

    public void setWithdrawalId(long withdrawalId) {
        this.withdrawalId = withdrawalId;
    }
}

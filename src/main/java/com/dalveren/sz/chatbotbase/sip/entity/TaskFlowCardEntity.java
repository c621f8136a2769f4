/*
 * Gson-mapped task-flow card description. It holds int codes for card type, default status and
 * user type, flags for more content, bypass, other-selection and end, a display limit, selection
 * texts, and raw task_bot_info and select_action elements. Missing keys leave 0, false or null, so
 * an absent max_display reads as 0.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class TaskFlowCardEntity extends BaseParams {

    // 卡片样式
    @SerializedName("card_type")
    private int cardType;

    /**
     * default_status, card_type and user_type are plain ints whose values this class does not
     * check.
     */
    @SerializedName("default_status")
    private int defaultStatus;

    @SerializedName("has_more")
    private boolean hasMore;

    /**
     * A raw JsonElement that stays null when task_bot_info is absent.
     */
    @SerializedName("task_bot_info")
    private JsonElement taskBotInfo;

    @SerializedName("user_type")
    private int userType;

    @SerializedName("is_bypass")
    private boolean isBypass;


    /**
     * select_content and select_other_content are separate strings, and both are null when absent.
     */
    @SerializedName("select_content")
    private String selectContent;

    // 是否选择其他
    @SerializedName("is_select_other")
    private boolean isSelectOther;

    // 最大显示数量
    @SerializedName("max_display")
    private int maxDisplay;

    // 选择之后的行为
    @SerializedName("select_action")
    private JsonElement selectAction;

    // 选择其他时返回的内容
    @SerializedName("select_other_content")
    private String selectOtherContent;

    // 是否结束
    @SerializedName("is_end")
    private boolean isEnd;

    /**
     * An explicit no-argument constructor that sets nothing, so fields hold their defaults until
     * Gson fills in the keys that are present.
     */
    public TaskFlowCardEntity() {

    }

    public int getCardType() {
        return cardType;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    /**
     * Returns the count as stored: 0 when max_display is missing, and negative values are not
     * rejected.
     */
    public int getMaxDisplay() {
        return maxDisplay;
    }

    /**
     * Returns the stored element itself, so edits made through it change this card.
     */
    public JsonElement getSelectAction() {
        return selectAction;
    }

    public String getSelectContent() {
        return selectContent;
    }

    public String getSelectOtherContent() {
        return selectOtherContent;
    }

    public JsonElement getTaskBotInfo() {
        return taskBotInfo;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isBypass() {
        return isBypass;
    }

    /**
     * The setters drop the is prefix: setEnd, setSelectOther and setBypass.
     */
    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Reads has_more through isHasMore; it is false when the key is absent.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isSelectOther() {
        return isSelectOther;
    }

    public void setBypass(boolean bypass) {
        isBypass = bypass;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMaxDisplay(int maxDisplay) {
        this.maxDisplay = maxDisplay;
    }

    public void setSelectAction(JsonElement selectAction) {
        this.selectAction = selectAction;
    }

    public void setSelectContent(String selectContent) {
        this.selectContent = selectContent;
    }

    public void setSelectOther(boolean selectOther) {
        isSelectOther = selectOther;
    }

    public void setSelectOtherContent(String selectOtherContent) {
        this.selectOtherContent = selectOtherContent;
    }

    public void setTaskBotInfo(JsonElement taskBotInfo) {
        this.taskBotInfo = taskBotInfo;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

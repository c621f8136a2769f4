/*
 * Gson-mapped action payload. It carries the same action_type, is_bypass and task_bot_action keys
 * as OptionActionEntity and adds intent and url_info, with every nested part kept as a raw
 * JsonElement.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class ActionEntity extends BaseParams {

    // 动作的类型
    @SerializedName("action_type")
    private int ActionType;

    /**
     * Gson matches this field by the is_bypass key, not by the capitalised field name. A missing
     * key leaves false, the same as an explicit false.
     */
    @SerializedName("is_bypass")
    private boolean IsBypass;

    @SerializedName("intent")
    private JsonElement intent;

    // TaskBotAction
    @SerializedName("task_bot_action")
    private JsonElement taskBotAction;

    // url
    @SerializedName("url_info")
    private JsonElement urlInfo;

    public int getActionType() {
        return ActionType;
    }

    public JsonElement getIntent() {
        return intent;
    }

    public JsonElement getTaskBotAction() {
        return taskBotAction;
    }

    public JsonElement getUrlInfo() {
        return urlInfo;
    }

    /**
     * The accessor names drop the capital: isBypass and setBypass read and write IsBypass.
     */
    public boolean isBypass() {
        return IsBypass;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }

    public void setBypass(boolean bypass) {
        IsBypass = bypass;
    }

    public void setIntent(JsonElement intent) {
        this.intent = intent;
    }

    public void setTaskBotAction(JsonElement taskBotAction) {
        this.taskBotAction = taskBotAction;
    }

    public void setUrlInfo(JsonElement urlInfo) {
        this.urlInfo = urlInfo;
    }
}

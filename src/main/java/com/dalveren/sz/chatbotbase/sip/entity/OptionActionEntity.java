/*
 * Gson-mapped action for an option. It reads action_type, is_bypass and the raw task_bot_action
 * element; missing keys leave 0, false and null.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class OptionActionEntity extends BaseParams {

    // 动作的类型
    @SerializedName("action_type")
    private int actionType;

    @SerializedName("is_bypass")
    private boolean isBypass;

    // TaskBotAction
    @SerializedName("task_bot_action")
    private JsonElement taskBotAction;

    /**
     * An explicit no-argument constructor, the kind Gson calls when it builds an instance.
     */
    public OptionActionEntity() {
    }

    public int getActionType() {
        return actionType;
    }

    public JsonElement getTaskBotAction() {
        return taskBotAction;
    }

    /**
     * Reads the is_bypass key through the field named isBypass.
     */
    public boolean isBypass() {
        return isBypass;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setBypass(boolean bypass) {
        isBypass = bypass;
    }

    public void setTaskBotAction(JsonElement taskBotAction) {
        this.taskBotAction = taskBotAction;
    }
}

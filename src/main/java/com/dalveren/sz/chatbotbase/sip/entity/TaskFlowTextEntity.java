/*
 * Gson-mapped body of a plain-text task-flow reply. It holds the content, a case id, buttons kept
 * as raw JSON, and flags for bypass, feedback and end of flow, plus untyped task-bot info. Each
 * field binds to the snake_case key named in its SerializedName.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

import java.util.List;

public class TaskFlowTextEntity extends BaseParams {

    @SerializedName("content")
    private String content;

    @SerializedName("case_id")
    private String caseId;

    /**
     * Buttons stay as unparsed JsonElement entries, so each button's fields must be read by the
     * consumer.
     */
    @SerializedName("buttons")
    private List<JsonElement> buttons;

    @SerializedName("is_bypass")
    private boolean isBypass;

    /**
     * Bound to "has_feedback". The getter is named isHasFeedback, but Gson goes by the field and
     * its annotation, not by accessor names.
     */
    @SerializedName("has_feedback")
    private boolean hasFeedback;

    @SerializedName("is_end")
    private boolean isEnd;

    @SerializedName("task_bot_info")
    private JsonElement taskBotInfo;

    public List<JsonElement> getButtons() {
        return buttons;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getContent() {
        return content;
    }

    public JsonElement getTaskBotInfo() {
        return taskBotInfo;
    }

    public boolean isBypass() {
        return isBypass;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isHasFeedback() {
        return hasFeedback;
    }

    public void setButtons(List<JsonElement> buttons) {
        this.buttons = buttons;
    }

    public void setBypass(boolean bypass) {
        isBypass = bypass;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public void setTaskBotInfo(JsonElement taskBotInfo) {
        this.taskBotInfo = taskBotInfo;
    }
}

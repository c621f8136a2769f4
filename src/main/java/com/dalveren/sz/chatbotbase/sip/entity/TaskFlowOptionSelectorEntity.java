/*
 * Gson-mapped body of a task-flow step that offers a choice. It holds the prompt text, a list of
 * option entries, bypass and end flags, and task-bot info. Each field binds to the snake_case key
 * named in its SerializedName. Options and task-bot info stay as raw JsonElement, so the caller
 * decides how to read each entry's shape.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

import java.util.List;

public class TaskFlowOptionSelectorEntity extends BaseParams {

    @SerializedName("content")
    private String content;

    @SerializedName("options")
    private List<JsonElement> options;

    /**
     * Gson reads and writes the field itself under "is_bypass", so the accessor names
     * (isBypass/setBypass, isEnd/setEnd) can change without affecting the JSON.
     */
    @SerializedName("is_bypass")
    private boolean isBypass;

    @SerializedName("is_end")
    private boolean isEnd;

    @SerializedName("task_bot_info")
    private JsonElement taskBotInfo;

    public String getContent() {
        return content;
    }

    public List<JsonElement> getOptions() {
        return options;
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

    public void setBypass(boolean bypass) {
        isBypass = bypass;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setOptions(
        List<JsonElement> options) {
        this.options = options;
    }

    public void setTaskBotInfo(JsonElement taskBotInfo) {
        this.taskBotInfo = taskBotInfo;
    }
}

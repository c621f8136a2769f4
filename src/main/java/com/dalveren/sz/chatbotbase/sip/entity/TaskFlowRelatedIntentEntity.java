/*
 * Gson-mapped body of a task-flow step that lists related intents. It holds the prompt text, the
 * intent entries, bypass and end flags, and task-bot info. Each field binds to the snake_case key
 * named in its SerializedName. Intent entries and task-bot info stay as raw JsonElement, so their
 * inner layout is left to whoever consumes them.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

import java.util.List;

public class TaskFlowRelatedIntentEntity extends BaseParams {

    @SerializedName("content")
    private String content;

    @SerializedName("is_bypass")
    private boolean isBypass;

    /**
     * Each intent is kept unparsed, so differing entry shapes in one list survive deserialization
     * unchanged.
     */
    @SerializedName("intents")
    private List<JsonElement> intents;

    @SerializedName("is_end")
    private boolean isEnd;

    @SerializedName("task_bot_info")
    private JsonElement taskBotInfo;

    public String getContent() {
        return content;
    }

    public List<JsonElement> getIntents() {
        return intents;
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

    public void setIntents(
        List<JsonElement> intents) {
        this.intents = intents;
    }

    public void setTaskBotInfo(JsonElement taskBotInfo) {
        this.taskBotInfo = taskBotInfo;
    }
}

/*
 * Gson-mapped option with an id, display text and a raw action element whose shape is not checked
 * during parsing.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class OptionEntity extends BaseParams {

    @SerializedName("action")
    private JsonElement action;

    @SerializedName("content")
    private String content;

    @SerializedName("option_id")
    private String optionId;

    /**
     * Returns the stored element itself, so edits made through it change this option; it is null
     * when action is absent.
     */
    public JsonElement getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setAction(JsonElement action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

}

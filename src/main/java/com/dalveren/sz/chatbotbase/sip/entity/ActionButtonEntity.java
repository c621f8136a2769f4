/*
 * Gson-mapped button definition. SerializedName ties each field to its JSON key, and action stays
 * a raw JsonElement, so its nested shape is not checked when the button is parsed.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class ActionButtonEntity extends BaseParams {

    @SerializedName("action")
    private JsonElement action;

    //按钮对应的id
    @SerializedName("button_id")
    private String buttonId;

    /**
     * An int that stays 0 when button_style is absent from the JSON.
     */
    @SerializedName("button_style")
    private int buttonStyle;

    // 显示的文本
    @SerializedName("button_text")
    private String buttonText;

    /**
     * Returns the stored element itself, not a copy, so changes made through it change this
     * object.
     */
    public JsonElement getAction() {
        return action;
    }

    public String getButtonId() {
        return buttonId;
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setAction(JsonElement action) {
        this.action = action;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}

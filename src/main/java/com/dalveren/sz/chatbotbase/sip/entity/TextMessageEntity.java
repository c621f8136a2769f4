/*
 * Gson-mapped text chat message. It holds a key/value pair for the text, a preview string, a
 * message id, an untyped extra JSON payload and a rich-text flag. Each field binds to the
 * snake_case key named in its SerializedName.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class TextMessageEntity extends BaseParams {

    @SerializedName("text_key")
    private String textKey;

    @SerializedName("preview_message")
    private String previewMessage;

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("text_value")
    private String textValue;

    /**
     * Arbitrary JSON attached to the text. Kept as JsonElement, so any object, array or primitive
     * deserializes without a fixed type.
     */
    @SerializedName("text_extra")
    private JsonElement textExtra;

    /**
     * JSON key "is_rich_text"; the accessors drop the "is" prefix (isRichText/setRichText) without
     * affecting the mapping.
     */
    @SerializedName("is_rich_text")
    private boolean isRichText;

    public String getMessageId() {
        return messageId;
    }

    public String getPreviewMessage() {
        return previewMessage;
    }

    public JsonElement getTextExtra() {
        return textExtra;
    }

    public String getTextKey() {
        return textKey;
    }

    public String getTextValue() {
        return textValue;
    }

    public boolean isRichText() {
        return isRichText;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPreviewMessage(String previewMessage) {
        this.previewMessage = previewMessage;
    }

    public void setRichText(boolean richText) {
        isRichText = richText;
    }

    public void setTextExtra(JsonElement textExtra) {
        this.textExtra = textExtra;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}

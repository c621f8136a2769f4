/*
 * Gson-mapped top-level chatbot reply. It holds dialogue and session identifiers, an int reply
 * type, and the message and message_extra bodies. Both bodies are left as raw JsonElement, so this
 * class does not fix their structure.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class ChatBotBaseEntity extends BaseParams {

    @SerializedName("dialogue_id")
    private String dialogueId;

    //消息
    @SerializedName("message")
    private JsonElement message;

    /**
     * Raw JSON, like message; stays null when message_extra is absent.
     */
    @SerializedName("message_extra")
    private JsonElement messageExtra;

    //消息的类型
    @SerializedName("reply_type")
    private int replyType;

    /**
     * session_id and dialogue_id are independent strings, and nothing here links them.
     */
    @SerializedName("session_id")
    private String sessionId;

    public String getDialogueId() {
        return dialogueId;
    }

    public JsonElement getMessage() {
        return message;
    }

    public JsonElement getMessageExtra() {
        return messageExtra;
    }

    /**
     * Reads as 0 when reply_type is missing from the JSON, the same as an explicit 0.
     */
    public int getReplyType() {
        return replyType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    public void setMessage(JsonElement message) {
        this.message = message;
    }

    public void setMessageExtra(JsonElement messageExtra) {
        this.messageExtra = messageExtra;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}

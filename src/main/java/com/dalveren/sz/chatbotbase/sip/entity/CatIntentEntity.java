/*
 * Gson-mapped record for one intent entry. It combines category fields, intent fields, display
 * texts, ordering and paging numbers, and a raw query_callback element. Numeric keys are read into
 * long fields. Any key missing from the JSON leaves 0 for numbers and null for the strings and the
 * callback.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class CatIntentEntity extends BaseParams {
    /**
     * Kept as a raw JsonElement, so its nested shape is not checked during parsing.
     */
    @SerializedName("query_callback")
    private JsonElement queryCallback;

    /**
     * Read as a long here, while CatIntentListEntity reads the same category_id key as a String.
     */
    @SerializedName("category_id")
    private long categoryId;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("intent_id")
    private long intentId;

    @SerializedName("intent_name")
    private String intentName;

    @SerializedName("shortcut_text")
    private String shortcutText;

    /**
     * Stays 0 when seq is absent, so an absent value cannot be told apart from an explicit 0.
     */
    @SerializedName("seq")
    private long seq;

    @SerializedName("hotquestion_text")
    private String hotQuestionText;

    @SerializedName("faq_name")
    private String faqName;

    /**
     * page_num is a long and reads as 0 when the key is absent.
     */
    @SerializedName("page_num")
    private long pageNum;

    /**
     * A long, not an int, like the other numeric keys in this class; it reads as 0 when absent.
     */
    @SerializedName("intent_type")
    private long intentType;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFaqName() {
        return faqName;
    }

    public String getHotQuestionText() {
        return hotQuestionText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getIntentId() {
        return intentId;
    }

    public String getIntentName() {
        return intentName;
    }

    public long getIntentType() {
        return intentType;
    }

    public long getPageNum() {
        return pageNum;
    }

    /**
     * Returns the stored element itself, so changes made through it show up in this object.
     */
    public JsonElement getQueryCallback() {
        return queryCallback;
    }

    public long getSeq() {
        return seq;
    }

    public String getShortcutText() {
        return shortcutText;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setFaqName(String faqName) {
        this.faqName = faqName;
    }

    public void setHotQuestionText(String hotQuestionText) {
        this.hotQuestionText = hotQuestionText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIntentId(long intentId) {
        this.intentId = intentId;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public void setIntentType(long intentType) {
        this.intentType = intentType;
    }

    public void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    public void setQueryCallback(JsonElement queryCallback) {
        this.queryCallback = queryCallback;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setShortcutText(String shortcutText) {
        this.shortcutText = shortcutText;
    }
}

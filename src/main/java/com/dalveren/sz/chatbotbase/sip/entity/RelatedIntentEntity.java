package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

/**
 * Gson-mapped entry of a related-intent list: the intent to send when the user taps its name.
 */
public class RelatedIntentEntity extends BaseParams {

    @SerializedName("intent_id")
    private long intentId;

    @SerializedName("intent_name")
    private String intentName;

    public long getIntentId() {
        return intentId;
    }

    public String getIntentName() {
        return intentName;
    }
}

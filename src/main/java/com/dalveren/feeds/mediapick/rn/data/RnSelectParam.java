/*
 * Holds the media selection settings sent from the React Native side, read from JSON by Gson and
 * marked Serializable. Field initializers supply the defaults for any key the JSON leaves out,
 * since Gson builds the object through its no-argument constructor.
 */
package com.dalveren.feeds.mediapick.rn.data;

import com.google.gson.annotations.SerializedName;
import com.dalveren.feeds.mediapick.data.Threshold;

import java.io.Serializable;

public class RnSelectParam implements Serializable {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_ALL = "all";

    /**
     * Defaults to TYPE_IMAGE; TYPE_VIDEO and TYPE_ALL are the other named values.
     */
    public String type = TYPE_IMAGE;

    public int rule;

    public int limit = 5;

    public int maxWidth;

    public int maxHeight;

    public int minDuration = 3;

    public int maxDuration = 60;

    public boolean useDetect;

    public boolean useSample;

    /**
     * Gson writes this field as "shopid" and also reads either listed alternate spelling; itemid
     * and imgUrl below follow the same pattern.
     */
    @SerializedName(value = "shopid", alternate = {"shopeeID", "shopeeId"})
    public long shopid;

    @SerializedName(value = "itemid", alternate = {"itemId", "itemID"})
    public long itemid;

    @SerializedName(value = "imgUrl", alternate = {"imageUrl", "url"})
    public String imgUrl;

    public Threshold confidenceThreshold;

    public String detectMsgIncorrectBodyPart;

    public String detectMsg;

    public RnTrackingData trackingData;
}

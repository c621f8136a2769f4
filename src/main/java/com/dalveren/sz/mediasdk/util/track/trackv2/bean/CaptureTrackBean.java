package com.dalveren.sz.mediasdk.util.track.trackv2.bean;

import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.data.BeautyInfo;

import java.util.ArrayList;

public class CaptureTrackBean {
    public final TrackEventData header;
    public int sourceType;
    public int duration;
    public Integer width;
    public Integer height;
    public Integer frameRate;
    public String[] tags;
    public ArrayList<BeautyInfo> beautyInfos;
    public ArrayList<BeautyItem> beautyItems;
    public Boolean enabled;
    public Boolean[] flags;
    public String effectName;
    public String filterName;
    public String creationId;
    public String currentPage;
    public String stickerName;
    public String[] musicIds;
    public float[] matrix;
    public String[] labels;

    /**
     * This sets eventName on the passed header object itself. The caller's TrackEventData
     * therefore changes too, and this bean shares it.
     */
    public CaptureTrackBean(TrackEventData eventData) {
        this.header = eventData;
        header.eventName = "action_media_captured";
    }

}

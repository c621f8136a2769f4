/*
 * Mutable holder for the tracking data of one media capture. It covers segment counts, durations,
 * music, mode and aspect ratio, plus arrays for capture mode, speed, timer and effects used. All
 * of it hangs off a shared TrackEventData header.
 */
package com.dalveren.sz.mediasdk.util.track.trackv2.bean;

import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.data.BeautyInfo;

import java.util.ArrayList;

public class CaptureTrackBean {
    /**
     * Shared by reference with the caller and renamed by the constructor. final only stops
     * reassignment, not changes to its fields.
     */
    public final TrackEventData baseInfo;
    public int numSegments;
    public int indexNumber;
    /**
     * Boxed, so these durations stay null rather than 0 until assigned.
     */
    public Integer videoCaptureDuration;
    public Integer videoMaxDuration;
    public Integer musicDuration;
    public String[] magicUsed;
    public ArrayList<BeautyInfo> beautyUsed;
    public ArrayList<BeautyItem> beautyUsedV2;
    /**
     * Boxed, so it is null until set, unlike a primitive boolean.
     */
    public Boolean itemAlgoUsed;
    public Boolean[] timerUsed;
    public String mode;
    public String captureMode;
    public String aspectRatio;
    public String musicId;
    public String musicName;
    public String[] segmentsCaptureMode;
    public float[] speedSettingUsed;
    public String[] itemAlgoResult;

    /**
     * This sets eventName on the passed baseInfo object itself. The caller's TrackEventData
     * therefore changes too, and this bean shares it.
     */
    public CaptureTrackBean(TrackEventData eventData) {
        this.baseInfo = eventData;
        baseInfo.eventName = "action_media_captured";
    }

}

/*
 * When called, reports one video's properties as a tracking event: device and MIME info, detected
 * media type, width and height go into a JSON object sent through SSZTracker with scene 11 and
 * event 30002.
 */
package com.dalveren.sz.mediasdk.ui.util;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztracking.rn.EventEntity;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoReportTask implements Callable<Object> {

    public final String sourcePath;
    public final int videoHeight;
    public final int videoWidth;

    public VideoInfoReportTask(String sourcePath,int width,int height){
        this.sourcePath = sourcePath;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    public Object call() throws Exception {

        EventEntity eventEntity = new EventEntity();
        // The timestamp is taken before the JSON is built, so it marks when the task started.
        eventEntity.timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        StickerUtils.putDeviceInfo(jsonObject);
        StickerUtils.putMimeInfo(jsonObject, sourcePath);
        // A JSONException here is only printed; the event is still sent with whatever fields were
        // added before it.
        try {
            jsonObject.put("videoType", StickerUtils.detectMediaType(sourcePath));
            jsonObject.put("videoWidth", videoWidth);
            jsonObject.put("videoHeight", videoHeight);
            MediaUtils.logDebug("media_sdk", "SSZTracker report jsonObject = " + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventEntity.eventId = 30002;
        eventEntity.jsonString = jsonObject.toString();
        eventEntity.sceneId = 11;
        SSZTracker.report(eventEntity.sceneId, eventEntity.eventId, eventEntity.timestamp,
                eventEntity.jsonString);
        return null;
    }
}

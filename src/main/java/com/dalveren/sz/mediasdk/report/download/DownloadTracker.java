/*
 * Times one resource download and reports it as event 10052. startTrack records the start time and
 * resource context and sends a "start" report. Then one of the finish methods turns startTime into
 * the elapsed milliseconds and sends an "end" report. reportTrack flattens this state into a JSON
 * object and passes it to DownloadReportEventCreator through SSZMediaReportHelper.
 */
package com.dalveren.sz.mediasdk.report.download;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.util.SSZMediaReportHelper;

public class DownloadTracker {
    /**
     * Holds the start instant after startTrack and the elapsed milliseconds after a finish call,
     * so startTrack must run before each finish call.
     */
    public long startTime = 0;
    public int resType;
    public String businessId = "";
    public String fileType;

    public static final String TAG = "b";

    public void startTrack(String resId, int resType, String fileType) {
        startTime = System.currentTimeMillis();
        businessId = StickerUtils.getBusinessId(resId);
        this.resType = resType;
        this.fileType = fileType;
        reportTrack("start", null, null, null, 0, 0);
    }

    public void finishTrack(String resId, String downloadUrl, String md5, long fileSize) {
        // Elapsed time: for example, a start at 1000 and a finish at 4500 give a download_cost of
        // 3500 ms.
        startTime = System.currentTimeMillis() - startTime;
        reportTrack("end", resId, downloadUrl, md5, 0, fileSize);
    }

    public void finishTrackWithResult(String resId, String downloadUrl, String md5, int resultCode, long fileSizeKB) {
        startTime = System.currentTimeMillis() - startTime;
        reportTrack("end", resId, downloadUrl, md5, resultCode, fileSizeKB);
    }

    public final void reportTrack(String state, String resId, String downloadUrl, String md5, int resultCode, long fileSizeKB) {
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("business_id", businessId);
        dataJson.addProperty("sdk_version", "1.15.26");
        dataJson.addProperty("res_type", resType);
        dataJson.addProperty("state", state);
        if ("end".equals(state)) {
            dataJson.addProperty("result_code", resultCode);
            // The size argument is divided by 1024 with integer division in the res_size step
            // after this, so 5000 becomes 4 and anything under 1024 reports 0.
            dataJson.addProperty("download_cost", startTime);

            // 回传文件大小的单位是B，所以这里转成KB
            dataJson.addProperty("res_size", fileSizeKB/1024 );

            // download_detail
            JsonObject downloadDetailJson = new JsonObject();
            downloadDetailJson.addProperty("res_id", resId);
            downloadDetailJson.addProperty("cdn_vendor", 0);
            downloadDetailJson.addProperty("download_url", downloadUrl);
            downloadDetailJson.addProperty("res_md5", md5);
            downloadDetailJson.addProperty("file_type", fileType);

            // Stored as a string because DownloadReportEventCreator reads it with getStringOrEmpty
            // and parses it with fromJson.
            dataJson.addProperty("download_detail", downloadDetailJson.toString());
        }

        MediaUtils.logInfo(TAG, " SSZMediaDownloadTrack 10052 dataJson=" + dataJson.toString());

        DownloadReportEventCreator eventCreator = new DownloadReportEventCreator(dataJson, SSZMediaReportHelper.getInstance().getVideoReportMap());
        SSZMediaReportHelper.getInstance().reportEvent(eventCreator);
    }
}

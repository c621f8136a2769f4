/*
 * Mutable outcome of one UploadTask. The upload listeners fill it and hand it to onUploadComplete.
 * Values set in the listeners: vid carries bizId, mid carries duration, and retCode is 0 on
 * success, 1003 on an audio or video failure and 1004 on an image failure.
 */
package com.dalveren.sz.common.ussupload;

public class UploadResult {
    public String vid;
    public long mid;
    public String serverId;
    public int retCode;
    public int sdkCode;
    public String descMsg;
    public String videoId;
    public String videoUrl;
    public String coverUrl;
    public long videoSize;

    @Override
    public String toString() {
        // Labeled PublishResult. Fields this class lacks (md5, upload time, IP, size, duration,
        // fps, bitrates) are printed as fixed null or 0.
        return "PublishResult{" +
                "vid='" + vid + '\'' +
                ", mid=" + mid +
                ", serverId='" + serverId + '\'' +
                ", retCode=" + retCode +
                ", sdkCode=" + sdkCode +
                ", descMsg='" + descMsg + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoURL='" + videoUrl + '\'' +
                ", coverURL='" + coverUrl + '\'' +
                ", videoMd5='" + null + '\'' +
                ", videoSize=" + videoSize +
                ", uploadTime=" + 0 +
                ", connectionIp='" + null + '\'' +
                ", videoW=" + 0 +
                ", videoH=" + 0 +
                ", duration=" + 0 +
                ", fps=" + 0 +
                ", vbitrate=" + 0 +
                ", abitrate=" + 0 +
                '}';
    }
}

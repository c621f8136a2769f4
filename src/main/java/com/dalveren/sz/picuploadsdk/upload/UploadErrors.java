/*
 * Holds the upload error names and the result and listener types shared by the uploaders.
 * getErrorMessage fills the shared code-to-name table on its first call, under the class lock, and
 * returns an empty string for unknown codes. PublishResult describes one upload attempt,
 * ImagePublishResult collects a batch outcome with image URLs, origin URLs, file infos and
 * per-image ImageUploadResultModel entries, and FileInfo pairs a file name with its id.
 * UploadListener carries token, progress, completion and failure events from an uploader.
 */
package com.dalveren.sz.picuploadsdk.upload;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UploadErrors {

    public static synchronized String getErrorMessage(int errorCode) {
        // The table is filled only when empty, so the first call populates it and later calls just
        // read it; the method lock keeps two first calls from filling it at once.
        if (errorMessages.isEmpty()) {
            errorMessages.put(4001, "ERR_UPLOAD_IMAGE_FAILED");
            errorMessages.put(1012, "ERR_UGC_INVALID_SIGNATURE");
            errorMessages.put(1013, "ERR_UGC_INVALID_VIDOPATH");
            errorMessages.put(4002, "ERR_IMAGE_NOT_EXITS");
            errorMessages.put(4004, "ERR_GET_PROLOAD_ID");
            errorMessages.put(4003, "ERR_IMAGE_USER_CANCEL");
        }
        String msg = errorMessages.get(errorCode);
        // Unknown codes give "", e.g. 2007 has no entry here.
        if (null == msg) {
            msg = "";
        }
        return msg;
    }

    public static class PublishResult {
        public String imgId;
        public String serverId;
        public int retCode;
        public int sdkCode;
        public String descMsg;
        public String videoId;
        public String videoUrl;
        public long videoSize;
        public long finishTime;
        /** Name and image id of each uploaded file, sent with the upload-finished notice. */
        public List<FileInfo> fileInfos;

        @Override
        public String toString() {
            // coverURL, videoMd5, uploadTime and connectionIp have no fields, so they always print
            // null or 0.
            return "PublishResult{" +
                    "imgId='" + imgId + '\'' +
                    ", serverId='" + serverId + '\'' +
                    ", retCode=" + retCode +
                    ", sdkCode=" + sdkCode +
                    ", descMsg='" + descMsg + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", videoURL='" + videoUrl + '\'' +
                    ", coverURL='" + null + '\'' +
                    ", videoMd5='" + null + '\'' +
                    ", videoSize=" + videoSize +
                    ", uploadTime=" + 0 +
                    ", connectionIp='" + null + '\'' +
                    ", finishTime=" + finishTime +
                    '}';
        }
    }

    public static class ImagePublishResult {
        public int retCode;
        public String imageUrls[];
        public String imageOriginUrls[];
        public String descMsg;
        public List<FileInfo> fileInfos;
        public ImageUploadResultModel[] resultModels;

        @Override
        public String toString() {
            return "ImagePublishResult{" +
                    "retCode=" + retCode +
                    ", mImageUrls=" + Arrays.toString(imageUrls) +
                    ", mImageOriginUrls=" + Arrays.toString(imageOriginUrls) +
                    ", descMsg='" + descMsg + '\'' +
                    ", serverId='" + null + '\'' +
                    ", mFileInfos=" + fileInfos +
                    ", resultModels=" + Arrays.toString(resultModels) +
                    '}';
        }
    }

    public static class ImageUploadResultModel {
        public int retCode;
        public String imageUrl;
        public String imageOriginUrl;
        public String descMsg;

        @Override
        public String toString() {
            return "ImageUploadResultModel{" +
                    "retCode=" + retCode +
                    ", mImageUrl='" + imageUrl + '\'' +
                    ", mImageOriginUrl='" + imageOriginUrl + '\'' +
                    ", descMsg='" + descMsg + '\'' +
                    '}';
        }
    }

    public static class FileInfo {
        /**
         * The empty defaults are replaced in the constructor, so a null argument leaves the field
         * null.
         */
        public String fileName = "";
        public String fileId = "";

        public FileInfo(String file_name, String file_id) {
            this.fileName = file_name;
            this.fileId = file_id;
        }


        @Override
        public String toString() {
            return "FileInfo{" +
                    "file_name='" + fileName + '\'' +
                    ", file_id='" + fileId + '\'' +
                    '}';
        }
    }

    /**
     * Empty until the first getErrorMessage call fills it.
     */
    public static final HashMap<Integer, String> errorMessages = new HashMap<Integer, String>();

    public interface UploadListener {
        // PicUploadManager's per-image listeners report progress through onLegacyProgress only.
        default void onProgress(long uploaded, long total) {
        }
        /**
         * Still abstract despite deprecation, so every implementation must define it.
         */
        @Deprecated
        void onLegacyProgress(int biz, int level, long uploaded, long total);
        void onTokenReceived(String token);
        void onComplete(PublishResult result);
        /**
         * Failure arrives as an ImagePublishResult while success uses PublishResult.
         */
        void onFailure(ImagePublishResult result);

        /** A single cloud's failure, before PicUploadManager retries or moves to the next cloud. */
        default void onCloudFailure(PublishResult result) {
        }
    }
}

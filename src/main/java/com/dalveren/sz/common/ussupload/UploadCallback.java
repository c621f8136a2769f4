package com.dalveren.sz.common.ussupload;

/**
 * Told once when a USS upload (video or voice, then its cover) has ended, with its result.
 */
public interface UploadCallback {
    void onUploadComplete(UploadResult result);
}

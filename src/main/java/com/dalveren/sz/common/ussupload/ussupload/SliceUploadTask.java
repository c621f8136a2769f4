/*
 * Builds and sends the POST for one slice of a file to the upload endpoint, leaving the outcome to
 * SliceResponseCallback and progress to SliceProgressCallback. It runs on the upload's
 * single-thread slice executor and waits for a semaphore permit first. The response callback later
 * releases that permit, which keeps the number of requests awaiting a reply within the semaphore's
 * permits.
 */
package com.dalveren.sz.common.ussupload.ussupload;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.common.ussupload.callback.ResponseCallback;
import com.dalveren.sz.common.ussupload.network.RequestInfo;
import com.dalveren.sz.common.ussupload.slice.FileSlice;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SliceUploadTask implements Runnable {
    public final UploadTask uploadTask;
    public final int index;
    /**
     * The data type such as video, image or voice, kept so a resend or merge can recompute content
     * types; mimeType holds the type actually sent for this slice.
     */
    public final String mediaType;
    public final FileSlice slice;
    public final int sliceCount;
    public final String mimeType;

    public SliceUploadTask(UploadTask uploadTask, int index, String mediaType, FileSlice slice, int sliceCount, String contentType) {
        this.uploadTask = uploadTask;
        this.index = index;
        this.mediaType = mediaType;
        this.slice = slice;
        this.sliceCount = sliceCount;
        this.mimeType = contentType;
    }

    @Override
    public void run() {
        try {
            uploadTask.semaphore.acquire();

            ResponseCallback resultCallback = new SliceResponseCallback(this);

            String uploadUrl =  uploadTask.baseUrl + "/api/v2/upload/" + uploadTask.uploadId;
            RequestInfo requestInfo = new RequestInfo();
            // Carries the slice index in priority, which the callbacks read back from the request.
            requestInfo.priority = index;
            requestInfo.method = "POST";
            requestInfo.url = uploadUrl;
            // Must run before the body is set, because a successful slice nulls its bytes and a
            // retry needs the bytes again.
            uploadTask.slicer.loadSlice(slice);
            requestInfo.body = slice.bytes;
            Map<String, String> headers = new HashMap<>();
            headers.put("Etag", slice.etag);
            headers.put("Authorization", uploadTask.authorization);
            headers.put("Content-Length", slice.length + "");

            if (!TextUtils.isEmpty(uploadTask.traceId)) {
                headers.put("traceid", uploadTask.traceId);
                headers.put("X-Request-Id", uploadTask.traceId);
            } else if (uploadTask.requestId != -1) {
                headers.put("traceid", uploadTask.requestId + "");
                headers.put("X-Request-Id", uploadTask.requestId + "");
            }

            headers.put("Content-Type", mimeType);
            requestInfo.headers = headers;
            requestInfo.progressListener = new SliceProgressCallback(this);
            // Raw parsing is used here; SliceResponseCallback reads etag and fid from the result.
            uploadTask.uploadExecutor.uploadRaw(requestInfo, resultCallback);
        } catch (InterruptedException e) {
            Objects.requireNonNull(slice);
            e.printStackTrace();
        } catch (Exception e) {
            // A failure while preparing the request cancels the whole upload and reports error
            // 2003 with the stack trace once.
            uploadTask.cancel();
            if (uploadTask.listener != null) {
                uploadTask.listener.onError(2003, Log.getStackTraceString(e));
                uploadTask.listener = null;
            }
        }
    }

}

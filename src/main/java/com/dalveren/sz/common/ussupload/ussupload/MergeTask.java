/*
 * Sends the merge request that closes a multi-slice upload, posting every slice's fid to the
 * mergeFiles endpoint for the upload id. It runs on the upload's slice executor and takes a permit
 * from the shared semaphore first. The response callbacks and the generic failure path release
 * that permit. A reply whose etag matches readFileText reports success. A mismatch queues a fresh
 * MergeTask or, after too many attempts, cancels the upload with error 2004.
 */
package com.dalveren.sz.common.ussupload.ussupload;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.common.ussupload.callback.ProgressCallback;
import com.dalveren.sz.common.ussupload.callback.ResponseCallback;
import com.dalveren.sz.common.ussupload.network.RequestInfo;
import com.dalveren.sz.common.ussupload.parser.ResponseParser;
import com.dalveren.sz.common.ussupload.parser.UploadResponse;

import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class MergeTask implements Runnable {

    public final UploadTask uploadTask;
    public final String contentType;

    public MergeTask(UploadTask uploadTask, String contentType) {
        this.uploadTask = uploadTask;
        this.contentType = contentType;
    }

    @Override
    public void run() {
        try {
            // The permit is released from the callbacks, not at the end of run, so it stays held
            // while the request is in flight.
            uploadTask.semaphore.acquire();
            ResponseCallback resultCallback = new ResponseCallback() {
                // A positive errorCode is reported in preference to code, and the listener is
                // cleared so later failures of this upload report nothing more.
                @Override
                public void onComplete(Object requestInfo, ResponseParser result) {
                    RequestInfo request = (RequestInfo)requestInfo;
                    UploadResponse uploadResponse = (UploadResponse)result;
                    if (uploadTask.listener != null) {
                        int code = uploadResponse.code;
                        if (uploadResponse.errorCode > 0)
                            code = uploadResponse.errorCode;
                        uploadTask.listener.onError(code, uploadResponse.message);
                        uploadTask.listener = null;
                    }
                    uploadTask.semaphore.release();
                    int index = request.priority;
                }

                @Override
                public void onSliceResult(Object requestInfo, ResponseParser result) {
                    RequestInfo request = (RequestInfo)requestInfo;
                    UploadResponse uploadResponse = (UploadResponse)result;
                    int index = request.priority;
                    String fid = uploadResponse.fid;
                    uploadTask.slicer.readFileText();
                    // Incremented before the check and reset on a match; with slicer.concurrency
                    // of 2, the first mismatch retries and the second gives up.
                    uploadTask.failedAttempts += 1;
                    if (uploadResponse.etag != null && uploadResponse.etag.equals(uploadTask.slicer.readFileText())) {
                        uploadTask.failedAttempts = 0;
                        if (uploadTask.listener != null) {
                            uploadTask.listener.onSuccess(uploadResponse);
                        }

                    } else if (uploadTask.failedAttempts >= uploadTask.slicer.concurrency) {
                        uploadTask.cancel();
                        if (uploadTask.listener != null) {
                            uploadTask.listener.onError(2004, "meger etag not equal fid:" + uploadResponse.fid);
                            uploadTask.listener = null;
                        }

                    } else {
                        // The retry is a new task that acquires its own permit after this one is
                        // released below.
                        uploadTask.sliceExecutor.submit(new MergeTask(uploadTask, contentType));
                    }
                    uploadTask.semaphore.release();
                }
            };
            String mergeUrl =  uploadTask.baseUrl + "/api/v2/mergeFiles/" + uploadTask.uploadId;

            RequestInfo requestInfo = new RequestInfo();
            requestInfo.method = "POST";
            requestInfo.url = mergeUrl;
            // A failure to close the slicer's file is only printed; the merge still goes ahead.
            RandomAccessFile raf = uploadTask.slicer.raf;
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            requestInfo.body = UploadTask.buildFidsJson(uploadTask, uploadTask.slicer.slices).getBytes();
            Map<String, String> headers = new HashMap<>();

            // This is the value the response etag is compared with in onSliceResult.
            headers.put("Etag", uploadTask.slicer.readFileText());
            String eTag = uploadTask.slicer.readFileText();
            headers.put("Authorization", uploadTask.authorization);
            headers.put("Content-Length", uploadTask.slicer.fileLength + "");
            headers.put("Content-Type", UploadTask.mimeTypeOf(uploadTask, contentType));

            // A non-empty traceId wins; otherwise requestId is sent unless it is -1, and with
            // neither no trace headers go out.
            if (!TextUtils.isEmpty(uploadTask.traceId)) {
                headers.put("traceid", uploadTask.traceId);
                headers.put("X-Request-Id", uploadTask.traceId);
            } else if (uploadTask.requestId != -1) {
                headers.put("traceid", uploadTask.requestId + "");
                headers.put("X-Request-Id", uploadTask.requestId + "");
            }

            requestInfo.headers = headers;
            requestInfo.progressListener = new ProgressCallback() {
                @Override
                public void onProgress(Object requestInfo, long progress, long max) {
                    int index = ((RequestInfo)requestInfo).priority;
                }
            };
            uploadTask.uploadExecutor.upload(requestInfo, resultCallback);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure while building or queueing reports error 2003 with the stack trace once
            // and returns the permit.
            if (uploadTask.listener != null) {
                uploadTask.listener.onError(2003, Log.getStackTraceString(e));
                uploadTask.listener = null;
            }
            uploadTask.semaphore.release();
        }
    }
}

/*
 * Handles the server's reply to one slice upload and decides what the whole upload does next. A
 * reply carrying the slice's own etag records the slice's fid and bumps the shared finished
 * counter. The reply that completes the count either reports success for a single slice or queues
 * a MergeTask. A mismatching etag resends the slice until the retry limit, then cancels. Each path
 * returns the semaphore permit taken in SliceUploadTask.run.
 */
package com.dalveren.sz.common.ussupload.ussupload;

import com.dalveren.sz.common.ussupload.callback.ResponseCallback;
import com.dalveren.sz.common.ussupload.network.RequestInfo;
import com.dalveren.sz.common.ussupload.parser.ResponseParser;
import com.dalveren.sz.common.ussupload.parser.UploadResponse;

public class SliceResponseCallback implements ResponseCallback {

    public final SliceUploadTask sliceTask;

    public SliceResponseCallback(SliceUploadTask sliceTask) {
        this.sliceTask = sliceTask;
    }

    /**
     * Treated as a failure: a positive errorCode is reported in preference to code, the listener
     * is cleared so only one error is reported, and every in-flight call is cancelled.
     */
    @Override
    public void onComplete(Object requestInfo, ResponseParser result) {
        RequestInfo request = (RequestInfo)requestInfo;
        UploadResponse uploadResponse = (UploadResponse)result;
        sliceTask.slice.retryCount = 0;
        if (sliceTask.uploadTask.listener != null) {
            int code = uploadResponse.code;
            if (uploadResponse.errorCode > 0)
                code = uploadResponse.errorCode;
            sliceTask.uploadTask.listener.onError(code, uploadResponse.message);
            sliceTask.uploadTask.listener = null;
        }
        sliceTask.uploadTask.cancel();
        sliceTask.uploadTask.semaphore.release();
        int index = request.priority;
    }
    @Override
    public void onSliceResult(Object requestInfo, ResponseParser result) {
        RequestInfo request = (RequestInfo)requestInfo;
        UploadResponse uploadResponse = (UploadResponse)result;
        int index = request.priority;
        sliceTask.slice.retryCount += 1;
        if (uploadResponse.etag != null && uploadResponse.etag.equals(sliceTask.slice.etag)) {
            sliceTask.slice.retryCount = 0;
            sliceTask.slice.fid = uploadResponse.fid;
            int finishedCount;
            // The final array serves as both the shared counter and its lock, so two slices
            // finishing at once cannot both read the same count.
            synchronized (sliceTask.uploadTask.finishedCount) {
                sliceTask.uploadTask.finishedCount[0] = sliceTask.uploadTask.finishedCount[0] + 1;
                finishedCount = sliceTask.uploadTask.finishedCount[0];
            }
            if (finishedCount >= sliceTask.sliceCount) {
                if (sliceTask.sliceCount == 1) {
                    if (sliceTask.uploadTask.listener != null) {
                        sliceTask.uploadTask.listener.onSuccess(uploadResponse);
                    }
                } else {
                    String contentType = sliceTask.mediaType;
                    sliceTask.uploadTask.sliceExecutor.submit(new MergeTask(sliceTask.uploadTask,contentType));
                }
            }

            // Releases the accepted slice's data so finished slices do not stay in memory while
            // others upload.
            sliceTask.slice.bytes = null;
            request.body  = null;
        } else if (sliceTask.slice.retryCount >= sliceTask.uploadTask.slicer.concurrency) {
            // Reached once retryCount hits slicer.concurrency; with 2, the second mismatching
            // reply for a slice ends the upload with error 2004.
            sliceTask.uploadTask.cancel();
            if (sliceTask.uploadTask.listener != null) {
                sliceTask.uploadTask.listener.onError(2004, "slice etag not equal fid:" + uploadResponse.fid);
                sliceTask.uploadTask.listener = null;
            }
        } else {
            String contentType = sliceTask.mediaType;
            sliceTask.uploadTask.uploadSlice(sliceTask.slice, sliceTask.index, sliceTask.sliceCount,contentType);

        }
        sliceTask.uploadTask.semaphore.release();
    }
}

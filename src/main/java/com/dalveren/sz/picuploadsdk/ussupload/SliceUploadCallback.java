/*
 * Receives the result of each slice upload and decides whether to count it, retry it, merge, or
 * abort. A response counts only when its etag equals the slice's own etag. Confirmed slices are
 * counted in uploader.doneCounter, and once the count reaches the number of slices, a single-slice
 * upload is reported as success directly. Otherwise one MergeSliceTask is submitted, guarded by
 * uploader.merging. A mismatch re-uploads the slice until its retry count reaches the session's
 * thread count, then cancels everything. Both callbacks run under this object's lock and release
 * one semaphore slot.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.callback.ResultCallback;
import com.dalveren.sz.picuploadsdk.network.NetworkRequest;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;
import com.dalveren.sz.picuploadsdk.slice.SliceInfo;

import java.util.List;

public class SliceUploadCallback implements ResultCallback<NetworkRequest, UploadResponse>{
    public final SliceUploader uploader;
    public final List slices;
    public final UploadListener listener;

    public SliceUploadCallback(SliceUploader uploader, List slices, UploadListener listener) {
        this.uploader = uploader;
        this.slices = slices;
        this.listener = listener;
    }

    @Override
    public void onSuccess(NetworkRequest request, UploadResponse result) {
        // Locks this callback instance, so results delivered through the same instance update
        // retries and doneCounter one at a time.
        synchronized (this) {
            int sliceIndex = request.sliceIndex;
            SliceInfo slice = (SliceInfo) slices.get(sliceIndex);
            // Incremented before the check and cleared on a match, so it counts consecutive
            // mismatches; e.g. with threadCount 3 the first two mismatches re-upload the slice and
            // the third cancels and reports 2004.
            slice.retries++;

            UploadResponse response = result;

            if (response.etag != null && response.etag.equals(slice.etag)) {
                slice.retries = 0;
                uploader.doneCounter[0] = uploader.doneCounter[0] + 1;
                slices.size();

                int x = uploader.doneCounter[0];

                String str1 = java.lang.Thread.currentThread().getName();
                String str2 = toString();

                // all slices done: a single slice is the whole file, otherwise merge once
                if (uploader.doneCounter[0] >= slices.size()) {
                    // A single slice already is the whole file, so its response is passed straight
                    // to the listener without a merge.
                    if (slices.size() == 1) {
                        UploadListener l = null;
                        l = this.listener;

                        if (l != null) {
                            l.onSuccess((UploadResponse) response);
                        }
                    } else if (!uploader.merging) {
                        // merging is set after the submit, and it is checked together with the
                        // counter inside the lock, so only one merge task is queued per uploader.
                        String requestId = uploader.uploadAction;
                        uploader.executor.submit(new MergeSliceTask(uploader, requestId));
                        uploader.merging = true;
                    }
                }

                // Drops the slice bytes and request body once the slice is confirmed so they no
                // longer stay in memory.
                slice.data = null;
                request.body = null;
            } else {

                int retries = slice.retries;
                if (retries >= uploader.session.threadCount) {
                    uploader.cancelAll();

                    UploadListener l = null;
                    l = this.listener;

                    if (l != null) {
                        String msg = "slice etag not equal fid:" + response.fid;
                        l.onError(2004, msg);
                    }

                } else {
                    slices.size();
                    uploader.uploadSlice(slice, sliceIndex, slices.size(), uploader.uploadAction);
                }
            }
            // Returns the slot taken by the uploadSlice runnable that sent this slice, on both the
            // match and the mismatch path.
            uploader.slotSemaphore.release();
        }
    }

    @Override
    public void onError(NetworkRequest request, UploadResponse result) {
        synchronized (this) {
            int sliceIndex = request.sliceIndex;
            SliceInfo slice = (SliceInfo) slices.get(sliceIndex);
            // Any transport or server error aborts the whole upload: the constructor-supplied
            // listener gets the code (a positive sdkCode wins) and is not cleared here.
            slice.retries = 0;

            UploadListener l = null;

            l = this.listener;

            int errCode;

            if (l != null) {
                errCode = result.code;
                if (result.sdkCode > 0) {
                    errCode = result.sdkCode;
                }
                l.onError(errCode, result.message);
            }

            uploader.cancelAll();
            uploader.slotSemaphore.release();
        }
    }
}

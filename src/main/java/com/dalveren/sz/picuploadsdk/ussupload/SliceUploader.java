/*
 * Holds the shared state of a sliced upload and queues one POST per slice. A single-thread
 * executor runs the work, while slotSemaphore limits outstanding requests: each runnable acquires
 * a slot before enqueueing, and the result callbacks release it. Slice results go to
 * resultCallback; after all slices are confirmed, a MergeSliceTask posts buildSliceEtagsJson's
 * output to the commit endpoint. cancelAll stops the executor and the calls the network client
 * tracks. baseUrl, bizType, uploadId, session, slotSemaphore, progressTracker and resultCallback
 * are read but never assigned in this class, so they have to be set before uploadSlice runs.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.SdkConfig;
import com.dalveren.sz.picuploadsdk.callback.ResultCallback;
import com.dalveren.sz.common.ussupload.callback.ProgressCallback;
import com.dalveren.sz.picuploadsdk.network.NetworkCall;
import com.dalveren.sz.picuploadsdk.network.NetworkRequest;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;
import com.dalveren.sz.picuploadsdk.slice.FileSlicer;
import com.dalveren.sz.picuploadsdk.slice.ProgressTracker;
import com.dalveren.sz.picuploadsdk.slice.SliceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class SliceUploader {

    public ExecutorService executor;
    public Semaphore slotSemaphore;
    public String baseUrl;
    public String bizType;
    public String uploadId;
    public String uploadAction;
    public NetworkClient networkClient;
    public UploadListener listener;
    public String authorization;
    public String requestUrl;
    public ProgressTracker progressTracker;
    public SdkConfig sdkConfig;
    /**
     * A one-element array so the count can be changed through a final reference; it counts slices
     * whose returned etag matched.
     */
    public final int[] doneCounter = new int[]{0};
    /**
     * Counts merge responses without an etag; reset to zero when a merge succeeds.
     */
    public int mergedSlices = 0;
    public FileSlicer session;
    /**
     * Volatile so a merge submitted from a callback thread is seen by later callbacks.
     */
    public volatile boolean merging = false;
    /** Cleared when a session starts; set once cancelAll has stopped it. */
    public volatile boolean canceled = false;
    public ResultCallback<NetworkRequest, UploadResponse> resultCallback = null;

    /**
     * Creates the config, a single-thread executor and the network client; the semaphore and
     * session are not created here.
     */
    public SliceUploader() {
        this.sdkConfig = new SdkConfig();
        executor = Executors.newSingleThreadExecutor();
        networkClient = new NetworkClient(sdkConfig);
    }

    /**
     * shutdownNow interrupts the running task (a runnable blocked in acquire ends in its
     * InterruptedException branch) and discards queued ones; afterwards any submit on this
     * executor throws RejectedExecutionException.
     */
    public void cancelAll() {
        canceled = true;
        executor.shutdown();
        executor.shutdownNow();

        List<NetworkCall> waitQueue = networkClient.calls;

        if (waitQueue != null) {
            // Each tracked call is marked canceled, and its underlying OkHttp call is cancelled
            // when one exists.
            for (NetworkCall call : waitQueue) {
                if (call.okHttpCall != null) {
                    call.okHttpCall.cancel();
                }
                call.canceled = true;
            }
        }

        System.gc();
    }

    /**
     * Joins the slices' etags in list order with 1-based indices; two slices with etags "a" and
     * "b" give {"slice_etags":[{"index":1,"etag":"a"},{"index":2,"etag":"b"}]}.
     */
    public static String buildSliceEtagsJson(SliceUploader uploader, List slices) {
        String fidJson = "[";
        int i = 0;
        int n = slices.size();

        while (i < n) {
            SliceInfo slice = (SliceInfo) slices.get(i);
            StringBuilder itemBuilder = new StringBuilder();
            itemBuilder.append("{\"index\":");
            int index = i + 1;
            itemBuilder.append(index).append(",\"etag\":\"").append(slice.etag).append("\"}");
            String item = itemBuilder.toString();

            // The last item closes the array instead of adding a comma.
            if (i != n - 1) {
                item = item + ",";
            } else {
                item = item + "]";
            }

            fidJson = fidJson + item;
            i = index;
        }

        fidJson = "{ \"slice_etags\":" + fidJson + "}";
        return fidJson;
    }

    public final void uploadSlice(SliceInfo slice, int sliceIndex, int sliceCount, String requestId) {
        // Multi-slice parts are sent as raw bytes, while a lone slice is sent with the image type
        // because it is the complete file.
        String contentType = sliceCount > 1 ? "application/octet-stream" : "image/jpeg";
        ExecutorService exe = this.executor;
        exe.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    // On the single executor thread, a blocked acquire also holds back every task
                    // queued after it until a callback releases a slot.
                    slotSemaphore.acquire();
                    // Slice URL shape: baseUrl + "/api/v3/" + bizType + "/" + requestId +
                    // "?uploadId=" + uploadId; the shared requestUrl field is overwritten for each
                    // slice.
                    requestUrl = baseUrl + "/api/v3/" + bizType + "/" + requestId + "?uploadId=" + uploadId;

                    String method = "POST";

                    // 设置分片请求体
                    NetworkRequest request = new NetworkRequest();
                    request.sliceIndex = sliceIndex;
                    request.method = method;
                    request.url = requestUrl;
                    // The session reads the slice before slice.data is taken as the request body.
                    session.readSlice(slice);
                    request.body = slice.data;

                    HashMap headers = new HashMap();

                    headers.put("Etag", slice.etag);
                    headers.put("Authorization", authorization);
                    headers.put("Content-Length", "" + slice.length);
                    // Request ids append the 1-based index for multiple slices and "0" for one;
                    // e.g. requestId "r" with sliceIndex 2 of 3 gives "r3", a lone slice gives
                    // "r0", while X-Slice-Index is index + 1 in both cases.
                    if (sliceCount > 1) {
                        String val = "" + (sliceIndex + 1);
                        headers.put("X-Request-Id", requestId + val);
                        headers.put("X-Slice-Index", "" + (sliceIndex + 1));
                    } else {
                        headers.put("X-Request-Id", requestId + "0");
                        headers.put("X-Slice-Index", "" + (sliceIndex + 1));
                    }

                    headers.put("Content-Type", contentType);

                    request.headers = headers;
                    request.progressCallback = new ProgressCallback() {
                        @Override
                        public void onProgress(Object req, long uploaded, long total) {
                            int idx = ((NetworkRequest) req).sliceIndex;
                            ProgressTracker tracker = progressTracker;
                            // Adds this report to the tracker's running total, which all slices
                            // share.
                            tracker.uploadedSize.addAndGet(uploaded);
                            long current = tracker.uploadedSize.get();
                            long totalSize = tracker.totalSize;
                            // never report more than the total size
                            if (current <= totalSize) {
                                // Caps what is reported at the total size; e.g. with totalSize
                                // 1000 and a running sum of 1200 the listener receives 1000 of
                                // 1000.
                                tracker.listener.onProgress(tracker.uploadedSize.get(), tracker.totalSize);
                            } else {
                                tracker.listener.onProgress(totalSize, totalSize);
                            }
                        }
                    };


                    // The slot taken above is released by resultCallback when this request
                    // finishes.
                    networkClient.enqueue(request, resultCallback);

                } catch (InterruptedException e) {
                    // Interrupted (for example by cancelAll) before or while waiting for a slot:
                    // nothing is reported.
                    int idx = slice.index;
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure while building the request aborts the whole upload and
                    // reports code 2003 with the stack trace once, since the listener is then
                    // cleared.
                    cancelAll();
                    if (listener != null) {
                        listener.onError(2003, Log.getStackTraceString(e));
                        listener = null;
                    }
                }
            }
        });
    }
}

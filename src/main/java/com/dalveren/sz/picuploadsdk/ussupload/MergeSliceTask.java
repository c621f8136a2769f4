/*
 * Posts the commit request that asks the server to join every uploaded slice into one file, and
 * runs on the uploader's executor once all slices are confirmed. It takes a slot from the shared
 * semaphore and builds a POST whose JSON body lists each slice's 1-based index and etag. It then
 * hands the request to the network client together with a callback. On success the callback fills
 * in the session's whole-file tag if it is empty, then either reports success or, when the
 * response has no etag, submits a fresh MergeSliceTask, giving up once the attempt count reaches
 * the session's thread count. The error paths notify uploader.listener and then clear it.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.callback.ResultCallback;
import com.dalveren.sz.common.ussupload.callback.ProgressCallback;
import com.dalveren.sz.picuploadsdk.network.NetworkRequest;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MergeSliceTask implements Runnable {
    public final SliceUploader uploader;
    public final String requestTag;

    public MergeSliceTask(SliceUploader uploader, String requestTag){
        this.uploader = uploader;
        this.requestTag = requestTag;
    }

    @Override
    public void run() {
        NetworkRequest request;

        try {
            // Blocks until a slot is free; the permit is given back by the success callback, the
            // error callback or the generic catch below, whichever ends this attempt.
            uploader.slotSemaphore.acquire();
            ResultCallback<NetworkRequest, UploadResponse> resultCallback = new ResultCallback<NetworkRequest, UploadResponse>() {
                @Override
                public void onSuccess(NetworkRequest request, UploadResponse response) {
                    int sliceIndex = request.sliceIndex;
                    String fid = response.fid;

                    // compute the whole-file tag once if it is still missing
                    if (uploader.session.tag == null || uploader.session.tag.length() == 0) {
                        // The tag is computed from the whole source file and its length; on
                        // IOException it stays empty, so a later successful merge response tries
                        // again.
                        InputStream in = null;
                        try {
                            File file = uploader.session.sourceFile;

                            in = new FileInputStream(file);
                            String etag = PlayerUtils.computeEtag(in, file.length());
                            uploader.session.tag = etag;
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (in != null) {
                                    in.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }

                    // Counts merge responses that came back without an etag; e.g. with threadCount
                    // 3 the first two such responses resubmit the merge and the third (count 3 >=
                    // 3) cancels everything and reports error 2004.
                    uploader.mergedSlices = uploader.mergedSlices + 1;
                    String etag = response.etag;
                    if (etag == null) {
                        if (uploader.mergedSlices >= uploader.session.threadCount) {
                            // cancelAll shuts the executor down, so no retry can be queued after
                            // this point.
                            uploader.cancelAll();
                            UploadListener l = null;
                            l = uploader.listener;
                            if (l != null) {
                                String msg = "meger etag not equal fid:" + response.fid;
                                l.onError(2004, msg);
                                uploader.listener = null;
                            }
                        } else {
                            // 重试
                            String requestId = requestTag;
                            uploader.executor.submit(new MergeSliceTask(uploader, requestId));
                        }
                    } else {
                        // Resets the counter so a later merge on the same uploader starts its
                        // retry count from zero.
                        uploader.mergedSlices = 0;
                        if (uploader.listener != null) {
                            uploader.listener.onSuccess(response);
                        }
                    }

                    uploader.slotSemaphore.release();
                }

                @Override
                public void onError(NetworkRequest request, UploadResponse result) {
                    // A positive sdkCode takes precedence over the server code; e.g. code 500 with
                    // sdkCode 0 reports 500, while sdkCode 7 reports 7.
                    if (uploader.listener != null) {
                        int errCode = result.code;
                        if (result.sdkCode > 0) {
                            errCode = result.sdkCode;
                        }

                        uploader.listener.onError(errCode, result.message);
                        uploader.listener = null;
                    }
                    uploader.slotSemaphore.release();
                    int idx = request.sliceIndex;
                }
            };

            // Commit URL shape: baseUrl + "/api/v3/commit/" + bizType + "/" + requestTag +
            // "?uploadId=" + uploadId.
            String mergeUrl = uploader.baseUrl + "/api/v3/commit/" + uploader.bizType + "/" + requestTag + "?uploadId=" + uploader.uploadId;
            request = new NetworkRequest();
            request.method = "POST";
            request.url = mergeUrl;

            // Every slice has been read and uploaded before a merge runs, so the session's file
            // handle is closed here; a failing close is only printed and does not stop the merge.
            if (uploader.session.accessFile != null) {
                try {
                    uploader.session.accessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Produces a body such as
            // {"slice_etags":[{"index":1,"etag":"a"},{"index":2,"etag":"b"}]} from the session's
            // slices in order.
            String json = SliceUploader.buildSliceEtagsJson(uploader, uploader.session.slices);
            request.body = json.getBytes();

            HashMap headers = new HashMap();
            headers.put("Authorization", uploader.authorization);
            // Content-Length uses the encoded byte count of the body rather than the string
            // length.
            headers.put("Content-Length", "" + json.getBytes().length);

            String contentType = "image/jpeg";
            headers.put("Content-Type", contentType);

            // The merge request id is the tag with "-merge" appended, which keeps it apart from
            // the per-slice ids built in uploadSlice.
            headers.put("X-Request-Id", requestTag + "-merge");
            headers.put("X-Merge-Total", uploader.session.slices.size() + "");
            headers.put("X-Slice-count", uploader.session.slices.size() + "");


            if (!TextUtils.isEmpty(json)) {
                byte[] bodyBytes = json.getBytes();
                // The Etag header carries a content hash of the exact body bytes being sent.
                headers.put("Etag", PlayerUtils.computeContentHash(bodyBytes));
                uploader.session.slices.size();
                String etag =  PlayerUtils.computeContentHash(bodyBytes);
                long totalSize = uploader.session.fileLength;
            }

            request.headers = headers;

            request.progressCallback = new ProgressCallback() {
                @Override
                public void onProgress(Object req, long uploaded, long total) {
                    int idx = ((NetworkRequest) req).sliceIndex;
                }
            };

            // The result arrives asynchronously through resultCallback, which is where the slot is
            // released.
            uploader.networkClient.send(request, resultCallback);
        } catch (InterruptedException e) {
            // Interrupted while waiting in acquire (for example by cancelAll's shutdownNow): no
            // permit is held, so nothing is released and no listener is notified.
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure while building or sending reports code 2003 with the stack trace,
            // drops the listener and returns the slot.
            if (uploader.listener != null) {
                uploader.listener.onError(2003, Log.getStackTraceString(e));
                uploader.listener = null;
            }
            uploader.slotSemaphore.release();
        }
    }
}

/*
 * Drives a sliced file upload: start validates the inputs, splits the file with FileSlicer, and
 * queues one SliceUploadTask per slice on a single-thread executor. The slice tasks, their
 * response callbacks and the final MergeTask all share this object's semaphore, finished counter,
 * listener and executors. cancel shuts down the executor and cancels every tracked HTTP call.
 * Errors reach the listener, which the error paths clear after the first report.
 */
package com.dalveren.sz.common.ussupload.ussupload;

import android.text.TextUtils;

import com.dalveren.sz.common.ussupload.UploadConfig;
import com.dalveren.sz.common.ussupload.listener.UploadListener;
import com.dalveren.sz.common.ussupload.network.CallState;
import com.dalveren.sz.common.ussupload.slice.FileSlice;
import com.dalveren.sz.common.ussupload.slice.FileSlicer;
import com.dalveren.sz.common.ussupload.slice.ProgressTracker;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class UploadTask {
    public UploadConfig config = new UploadConfig();
    /**
     * Single-thread executor, so slice and merge tasks start in order and each blocks on the
     * semaphore before sending.
     */
    public ExecutorService sliceExecutor;
    /**
     * Created in start with config.concurrency + 1 permits; each request holds one until its
     * response callback releases it.
     */
    public Semaphore semaphore;
    public UploadExecutor uploadExecutor;   //上传执行器
    //切分的工具
    public FileSlicer slicer;
    //上传进度监听
    public UploadListener listener;
    public ProgressTracker progressTracker;
    /**
     * One-element array so callbacks can both increment it and synchronize on it; start resets it
     * to zero.
     */
    public final int[] finishedCount = new int[]{0};
    public String uploadUrl;
    public long requestId;
    public String traceId;
    public String baseUrl;
    public String authorization;
    public String uploadId;
    //错误次数
    public int failedAttempts = 0;

    public UploadTask() {
        sliceExecutor = Executors.newSingleThreadExecutor();
        uploadExecutor = new UploadExecutor(this.config);
    }

    /**
     * shutdownNow interrupts the task currently waiting on the semaphore, and each tracked call is
     * both cancelled and flagged as cancelled.
     */
    public void cancel() {
        sliceExecutor.shutdown();
        sliceExecutor.shutdownNow();
        if (uploadExecutor.activeCalls != null) {
            for (CallState state : uploadExecutor.activeCalls) {
                if (state.call != null) {
                    state.call.cancel();
                }
                state.cancelled = true;
            }
        }
        System.gc();
    }


    public final void start(String baseUrl, String authorization, String uploadId, String filePath, String dataType, UploadListener listener) {
        this.baseUrl = baseUrl;
        this.authorization = authorization;
        this.uploadId = uploadId;
        this.listener = listener;
        if("video".equalsIgnoreCase(dataType)){
            this.uploadUrl = this.baseUrl + "/api/v2/upload/" + uploadId;
        }
        if(filePath==null||filePath.length()==0){
            if (this.listener != null) {
                Set<String> errorReason = new HashSet<>();
                // The message is a one-element set's text, for example "[[1014] file no exists]".
                errorReason.add(String.format("[%s] %s", 1014,"file no exists"));
                this.listener.onError(1014, errorReason.toString());
            }
            return ;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            if (this.listener != null) {
                Set<String> errorReason = new HashSet<>();
                errorReason.add(String.format("[%s] %s", 1014,"file no exists"));
                this.listener.onError(1014, errorReason.toString());
            }
            return;
        } else if (!file.canRead()) {
            if (this.listener != null) {
                Set<String> errorReason = new HashSet<>();
                errorReason.add(String.format("[%s] %s", 1014,"access file denied."));
                this.listener.onError(1014, errorReason.toString());
            }
            return;
        }

        // Checked after the file, so a missing file is reported as 1014 even when authorization is
        // also empty.
        if (TextUtils.isEmpty(authorization)) {
            if (listener != null) {
                Set<String> errorReason = new HashSet<>();
                errorReason.add(String.format("[%s] %s", 1012,"param invalidate"));
                listener.onError(1012, errorReason.toString());
            }
            return;
        }
        slicer = new FileSlicer(file, this.config.sliceSize, 2);
        progressTracker = new ProgressTracker(slicer.fileLength, listener);
        // With a concurrency of 3 this gives 4 permits shared by slice uploads and the merge.
        semaphore = new Semaphore((this.config == null ? 1 : this.config.concurrency) + 1);
        finishedCount[0] = 0;
        List<FileSlice> sliceList = slicer.slices;
        if (sliceList != null && sliceList.size() > 0) {
            for (int i = 0; i < sliceList.size(); i++) {
                // A previous cancel leaves the executor shut down, so a reused task gets a fresh
                // one before queueing.
                if (sliceExecutor == null || sliceExecutor.isShutdown()) {
                    sliceExecutor = Executors.newSingleThreadExecutor();
                }
                uploadSlice(sliceList.get(i), i, sliceList.size(),dataType);
            }
        }
    }

    /**
     * For fids a and b this returns { "fids":[{"index":0,"fid":"a"},{"index":1,"fid":"b"}]}, with
     * indexes taken from list order.
     */
    public static String buildFidsJson(UploadTask task, List<FileSlice> sliceList) {
        String json = "[";
        for (int i=0;i<sliceList.size();i++){
            FileSlice fileSlice = sliceList.get(i);
            json = json + "{\"index\":" + i + ",\"fid\":\"" + fileSlice.fid + "\"}";
            if (i != sliceList.size() - 1) {
                json = json + ",";
            } else {
                json = json + "]";
            }
        }
        return "{ \"fids\":" + json + "}";
    }

    /**
     * Case-sensitive mapping used for the merge request; "Video" or any other unlisted value gives
     * an empty string.
     */
    public static String mimeTypeOf(UploadTask task, String dataType) {
        String contentType = "";
        if (TextUtils.equals("video", dataType)) {
            contentType = "video/mp4";
        } else if (TextUtils.equals("image", dataType)) {
            contentType = "image/jpeg";
        } else if (TextUtils.equals("voice", dataType)) {
            contentType = "audio/aac";
        }
        return contentType;
    }

    /**
     * Only a single-slice upload sends the real media type; with count 3 a video slice goes as
     * application/octet-stream, and an unknown type sends an empty Content-Type.
     */
    public final void uploadSlice(FileSlice slice, int index, int count, String dataType) {
        String contenttype = "";
        if (TextUtils.equals("video", dataType)) {
            contenttype = (count <= 1 ? "video/mp4" : "application/octet-stream");
        } else if (TextUtils.equals("image", dataType)) {
            contenttype = (count <= 1 ? "image/jpeg" : "application/octet-stream");
        } else if (TextUtils.equals("voice", dataType)) {
            contenttype = (count <= 1 ? "audio/aac" : "application/octet-stream");
        }
        sliceExecutor.submit(new SliceUploadTask(this, index, dataType, slice, count, contenttype));
    }


}

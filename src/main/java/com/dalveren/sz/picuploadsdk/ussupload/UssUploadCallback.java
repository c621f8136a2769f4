/*
 * Handles the reply to the preupload request of a sliced upload. On success it stores the reply on
 * the task and builds a SliceUploader. When the remote config gives a positive slice size and
 * concurrency, it copies them and the retry count into the uploader. It then checks the file and
 * token, cuts the file with FileSlicer and submits every slice through uploadSlice. On failure it
 * sends the preupload again with this same callback until the task's retryCount reaches the
 * per-bizType limit, then reports the error code through the task's callback.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.text.TextUtils;

import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.sz.picuploadsdk.SdkConfig;
import com.dalveren.sz.picuploadsdk.network.OkHttpClientManager;
import com.dalveren.sz.picuploadsdk.slice.FileSlicer;
import com.dalveren.sz.picuploadsdk.slice.ProgressTracker;
import com.dalveren.sz.picuploadsdk.slice.SliceInfo;
import com.dalveren.sz.picuploadsdk.strategy.ConfigStrategy;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class UssUploadCallback implements UploadNetworkWorker.UploadTaskCallback {

  /**
   * The serialized header JSON is resent unchanged on every retry, so its request_id and sign stay
   * those of the first attempt, while each retry passes a new request id as a separate argument.
   */
  public final String headerJson;
  public final UssUploadTask task;

  public UssUploadCallback(UssUploadTask task, String headerJson) {
    this.task = task;
    this.headerJson = headerJson;
  }

  @Override
  public void onUploadResult(String res, int err) {
    // A nonzero err and an empty body both count as failure and take the retry branch.
    if (err == 0 && !TextUtils.isEmpty(res)) {
      // Preupload succeeded: split the file and upload the slices.
      task.responseJson = res;
      SliceUploader session = new SliceUploader();
      Upload uploadConfig = ConfigStrategy.getInstance().uploadConfig;
      // Remote values replace the SdkConfig ones only when slice size and concurrency are both
      // positive, and the client's thread pool is then sized to that concurrency.
      if (uploadConfig != null && uploadConfig.slice > 0 && uploadConfig.concurrency > 0) {
        int retryCount = uploadConfig.retry_count;
        SdkConfig config = session.sdkConfig;
        config.sliceSize = uploadConfig.slice;
        config.concurrency = uploadConfig.concurrency;
        config.retryCount = retryCount;
        NetworkClient client = session.networkClient;
        if (client != null) {
          client.retryCount = 2;
          client.retryCount = retryCount;
          client.executor = Executors.newFixedThreadPool(uploadConfig.concurrency);
          client.calls = new CopyOnWriteArrayList<>();
          client.httpClient = OkHttpClientManager.createClient(config);
        }
      }
      String token = task.signature.getToken();
      String filePath = task.filePath;
      String fileKey = task.fileKey;
      UploadListener listener = task.listener;
      session.baseUrl = task.uploadDomain;
      session.authorization = token;
      session.bizType = task.signature.getBucket();
      session.listener = listener;
      session.uploadAction = fileKey;
      // The whole preupload reply body becomes the session's uploadId.
      session.uploadId = task.responseJson;
      session.canceled = false;
      // A null or empty path, a missing file, an unreadable file and an empty token each end in
      // exactly one onError call with no slicing, yet the session is still stored on the task
      // below.
      if (filePath != null && filePath.length() != 0) {
        File file = new File(filePath);
        if (!file.exists()) {
          if (listener != null) {
            HashSet<String> errors = new HashSet<>();
            errors.add(String.format("[%s] %s", 1014, "file no exists"));
            listener.onError(1014, errors.toString());
          }
        } else if (!file.canRead()) {
          if (listener != null) {
            HashSet<String> errors = new HashSet<>();
            errors.add(String.format("[%s] %s", 1014, "access file denied."));
            listener.onError(1014, errors.toString());
          }
        } else if (TextUtils.isEmpty(token)) {
          if (listener != null) {
            HashSet<String> errors = new HashSet<>();
            errors.add(String.format("[%s] %s", 1012, "param invalidate"));
            listener.onError(1012, errors.toString());
          }
        } else {
          SdkConfig config = session.sdkConfig;
          // Slices are built from the sliceSize and retryCount in effect, which are the remote
          // values when the override above applied.
          session.session = new FileSlicer(file, config.sliceSize, config.retryCount);
          session.progressTracker = new ProgressTracker(session.session.fileLength, listener);
          SdkConfig currentConfig = session.sdkConfig;
          int concurrency = currentConfig == null ? 1 : currentConfig.concurrency;
          // The semaphore gets one permit more than the concurrency: concurrency 3 gives 4
          // permits, and a null config falls back to 1, giving 2.
          session.slotSemaphore = new Semaphore(concurrency + 1);
          // Resets the shared completion counter before any slice is submitted.
          session.doneCounter[0] = 0;
          List<SliceInfo> slices = session.session.slices;
          session.resultCallback = new SliceUploadCallback(session, slices, listener);
          for (int index = 0; index < slices.size(); index++) {
            ExecutorService executor = session.executor;
            // A missing or shut-down executor is replaced by a single-thread executor before each
            // submission, so slices after a shutdown still have an executor.
            if (executor == null || executor.isShutdown()) {
              session.executor = Executors.newSingleThreadExecutor();
            }
            session.uploadSlice(slices.get(index), index, slices.size(), fileKey);
          }
        }
      } else if (listener != null) {
        HashSet<String> errors = new HashSet<>();
        errors.add(String.format("[%s] %s", 1014, "file no exists"));
        listener.onError(1014, errors.toString());
      }
      // The session is stored even after a validation error, so the task's start() can still call
      // cancelAll on it.
      task.session = session;
    } else {
      // The limit comes from updateUploadConfig for the task's bizType. With a limit of 2,
      // retryCount goes 0, 1, 2, so the preupload is sent three times in all before the error code
      // is reported.
      if (task.retryCount >= ConfigStrategy.getInstance().updateUploadConfig(task.bizType)) {
        if (task.callback != null) {
          task.result.retCode = err;
          task.result.imgId = task.fileKey;
          task.result.descMsg = null;
          task.callback.onComplete(task.result);
        }
      } else {
        ++task.retryCount;
        // Each retry gets a fresh 32-character request id: the UUID text with its four dashes
        // removed.
        String reqId = UUID.randomUUID().toString().replaceAll("-", "");
        UploadNetworkWorker.getPreuploadId(headerJson, this, task.signature.getBucket(), task.fileKey,
            task.uploadDomain, task.signature.getToken(), reqId);
      }
    }
  }
}

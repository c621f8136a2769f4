/*
 * Turns an asynchronous file transfer into a blocking call. upload starts the transfer with this
 * object as its listener, then waits on a one-slot queue until onFinish or onError puts a result
 * code there. Progress callbacks are forwarded as a percentage to the attached listener, and the
 * current user's id is sent with each transfer.
 */
package com.dalveren.app.util.file;

import com.renvemex.network.file.client.TransferListener;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.domain.interactor.UploadProgressHandler;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.manager.file.FileTransferManager;
import com.dalveren.commonbase.network.upload.UploadService;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class FileUploader implements TransferListener, UploadService {
  public UploadProgressListener listener;
  public final ServerUrlManager manager;
  /**
   * The capacity is one because each upload expects a single result: 1 on finish, or the code
   * passed to onError.
   */
  public BlockingQueue<Integer> resultQueue;
  public final UserInfo userInfo;

  public interface UploadProgressListener {
  }

  @Override // com.renvemex.network.file.client.TransferListener
  public void onError(int code) {
    Logger2.debug("ERROR CODE %d", Integer.valueOf(code));
    this.resultQueue.add(Integer.valueOf(code));
  }

  @Override // com.renvemex.network.file.client.TransferListener
  public void onFinish() {
    this.resultQueue.add(1);
  }

  @Override // com.renvemex.network.file.client.TransferListener
  public void onProgress(int total, int progress) {
    UploadProgressListener uploadProgressListener = this.listener;
    if (uploadProgressListener != null) {
      UploadProgressHandler uploadProgressHandler = (UploadProgressHandler) uploadProgressListener;
      Objects.requireNonNull(uploadProgressHandler);
      // This guards the division; for progress 512 of total 2048 the reported value is 25.
      if (total > 0) {
        uploadProgressHandler.progressReporter.updateProgress(uploadProgressHandler.uploadId,
            (int) ((((float) progress) * 100.0f) / ((float) total)));
      }
    }
  }

  @Override // com.dalveren.commonbase.network.upload.UploadService
  public int submitUpload(String fileName, int fileType, String serverUrl) {
    return upload(fileName, BBPathManager.AppManagerLocator.getFilePath(fileName, fileType), serverUrl, 4096);
  }

  public final int upload(String fileName, String filePath, String serverUrl, int bufferSize) {
    // Clearing first drops any result left over from an earlier transfer, so take() waits for this
    // transfer's own result.
    this.resultQueue.clear();
    FileTransferManager.INSTANCE.startUpload(serverUrl, fileName, filePath,
        String.valueOf(this.userInfo.getUserId()), bufferSize, this);
    // This value is returned if the waiting thread is interrupted before a result arrives.
    int result = 2;
    try {
      result = this.resultQueue.take().intValue();
    } catch (InterruptedException ignored) {
    }
    return result;
  }

  @Override // com.dalveren.commonbase.network.upload.UploadService
  public int getUploadStatus(String fileName) {
    return submitUpload(fileName, 0, this.manager.getFileServerUrl());
  }

  public FileUploader(ServerUrlManager serverUrlManager, UserInfo userInfo) {
    this.manager = serverUrlManager;
    this.userInfo = userInfo;
    this.resultQueue = new ArrayBlockingQueue<>(1);
  }
}

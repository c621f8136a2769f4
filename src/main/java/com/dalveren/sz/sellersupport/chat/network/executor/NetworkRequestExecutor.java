/*
 * Runs the subclass's requestData on a Bolts background thread, then hands its NetworkData to the
 * callback on the UI thread as a success or a failure.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import bolts.Task;

public abstract class NetworkRequestExecutor<D, T> {

  public void execute(D param, final RequestCallback<T> callback) {
    Task.callInBackground(() -> requestData(param, callback)).continueWith(new TaskResultCallback(callback), Task.UI_THREAD_EXECUTOR, null);
  }

  public abstract NetworkData<T> requestData(D param, RequestCallback<T> callback);

  public static Void handleTaskResult(RequestCallback callback, Task task) throws Exception {
    NetworkData networkData = (NetworkData) task.getResult();
    if (callback != null) {
      // A null callback skips reporting; a null result, including from a task whose requestData
      // threw, is reported as -99 "no result".
      if (networkData == null) {
        callback.onFailure(-99, "no result");
      } else if (networkData.hasError()) {
        callback.onFailure(networkData.err_code, networkData.err_msg);
      } else {
        //noinspection unchecked
        callback.onSuccess(networkData.data);
      }
    }
    return null;
  }
}

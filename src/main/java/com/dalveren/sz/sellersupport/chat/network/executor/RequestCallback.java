package com.dalveren.sz.sellersupport.chat.network.executor;

/**
 * Result of a seller-support request, delivered on the UI thread by NetworkRequestExecutor.
 */
public interface RequestCallback<T> {

  void onSuccess(T result);

  /** errCode is the HTTP status, the body's error code, or -99 for an IO failure or no result. */
  void onFailure(int errCode, String errMsg);
}

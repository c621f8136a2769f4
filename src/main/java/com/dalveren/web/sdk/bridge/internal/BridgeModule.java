/*
 * Base for a native feature called from a web page: the host attaches a WebView and EventEmitter,
 * toggles activity through show and hide, and forwards calls with a response id. Each call gets a
 * WebPromise that the subclass settles through sendResponse; the other lifecycle hooks are empty
 * defaults to override.
 */
package com.dalveren.web.sdk.bridge.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class BridgeModule<Request, Response> {

  private Context mContext;
  private WeakReference<WebView> mView;
  private EventEmitter mEventEmitter;
  private Class<Request> mRequestClass;
  private Class<Response> mResponseClass;
  private WebPromise<Response> mPromise;

  private boolean mIsActive;

  public BridgeModule(Context context, Class<Request> requestClass, Class<Response> responseClass) {
    mContext = context;
    mRequestClass = requestClass;
    mResponseClass = responseClass;
  }

  public Context getContext() {
    return mContext;
  }

  public EventEmitter getEmitter() {
    return mEventEmitter;
  }

  public Class getRequestClass() {
    return mRequestClass;
  }

  public Class getResponseClass() {
    return mResponseClass;
  }

  /**
   * Valid only after onAttachView, since mView is null until then; returns null once the WebView
   * has been collected.
   */
  public WebView getView() {
    return mView.get();
  }

  public WebPromise<Response> getWebPromise() {
    return mPromise;
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }

  public abstract void onBridgeCalled(Request request) throws IOException;

  public void onDestroy() {

  }

  public void onAttachView(WebView view, EventEmitter eventEmitter) {
    mView = new WeakReference<>(view);
    mEventEmitter = eventEmitter;
  }

  /**
   * Calls arriving while hidden or before attach are dropped without a reply; otherwise any
   * earlier unsettled promise is replaced.
   */
  public void onBridgeCalled(String responseId, Request request) throws IOException {
    if (mIsActive && mEventEmitter != null) {
      mPromise = new WebPromise<>(responseId, mEventEmitter);
      onBridgeCalled(request);
    }
  }

  public void onHideView() {
    mIsActive = false;
  }

  public void onShowView() {
    mIsActive = true;
  }

  public void onNewIntent(Intent intent) {

  }

  public void onRequestPermissionsResult(Activity activity, int requestCode,
      String[] permissions, int[] grantResults) {

  }

  /**
   * Clearing mPromise makes a second call a no-op; while the WebView is gone nothing is sent and
   * the promise stays pending.
   */
  public void sendResponse(Response response) {
    if (getView() != null && mPromise != null) {
      mPromise.resolve(response);
      mPromise = null;
    }
  }

  public abstract String getModuleName();
}

package com.dalveren.sz.mediacamera.contracts;

/**
 * Hears how a download or load of the camera's effect resources ends: onSucc once they are ready,
 * onFailed with the resource manager's error code otherwise.
 */
public abstract class ResourceCallback {

  public abstract void onSucc();

  public abstract void onFailed(int errorCode);
}

package com.dalveren.app.react.modules.unused.imagemanager;

import com.facebook.react.bridge.Promise;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.helper.PermissionHelper;

/**
 * Starts the non-silent save of the image once storage access is granted, so that the save event
 * settles the helper's pending promise; when the user declines, that promise is rejected.
 */
public final class SaveImagePermissionCallback implements PermissionHelper.PermissionCallback {

  public final ImageManagerHelper helper;
  public final String url;
  public final String obfuscatedKey;

  public SaveImagePermissionCallback(ImageManagerHelper helper, String url, String obfuscatedKey) {
    this.helper = helper;
    this.url = url;
    this.obfuscatedKey = obfuscatedKey;
  }

  @Override
  public void onPopupPositive() {
  }

  @Override
  public void onPopupNegative() {
    Promise promise = helper.savePromise;
    if (promise != null) {
      helper.savePromise = null;
      promise.reject(new Exception("No storage access to save the image."));
    }
  }

  @Override
  public void permissionAction() {
    SaveImageInteractor interactor = helper.saveImageInteractor;
    interactor.url = url;
    interactor.obfuscatedKey = obfuscatedKey;
    interactor.isSilent = Boolean.FALSE;
    interactor.execute();
  }
}

/*
 * Holds the shared state for saving images: the injected SaveImageInteractor, the promise of the
 * latest save call and an ImageSaveRegistrar that listens for results. The create and destroy
 * callbacks add and remove that listener, while pause and resume go to the registrar's UI hooks.
 */
package com.dalveren.app.react.modules.unused.imagemanager;

import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.util.LifecycleAware;

import javax.inject.Inject;

public class ImageManagerHelper extends ReactBaseLifecycleHelper implements LifecycleAware {

  @Inject public SaveImageInteractor saveImageInteractor;
  public EventHandler eventRegistrar;
  /**
   * Only one pending promise is kept, so a second saveImage call replaces it before the first is
   * settled.
   */
  public Promise savePromise;
  public static String[] requiredPermissions;

  public ImageManagerHelper(ReactHost reactHost) {
    reactHost.getModuleRegistry().injectImageManager(this);
    eventRegistrar = new ImageSaveRegistrar(this);
  }

  @Override
  public void onCreate() {
    eventRegistrar.register();
  }

  @Override
  public void onDestroy() {
    eventRegistrar.unregister();
  }

  @Override
  public void onPause() {
    eventRegistrar.unregisterUI();
  }

  @Override
  public void onResume() {
    eventRegistrar.registerUI();
  }

  static {
    // From API 30 (R) only read access is listed; earlier releases also list
    // WRITE_EXTERNAL_STORAGE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      requiredPermissions = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};
    } else {
      requiredPermissions =
          new String[] {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
          };
    }
  }
}

/*
 * Exposes saveImage and startBrowsing to JavaScript under the name "ImageManager". saveImage does
 * not settle its promise itself: it stores the promise on the helper, and ImageSaveRegistrar
 * settles it when the save result event arrives. startBrowsing opens an image browser activity.
 * Both methods reject with NoActivityException when there is no current Activity.
 */
package com.dalveren.app.react.modules.unused.imagemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.helper.PermissionHelper;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.exception.NoActivityException;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.ImageBrowserView;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.Objects;

@ReactModule(name = ImageManagerModule.NAME)
public class ImageManagerModule extends ReactBaseLifecycleModule<ImageManagerHelper>
    implements LifecycleEventListener {

  public static final String NAME = "ImageManager";

  public ImageManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public ImageManagerHelper initHelper(ReactHost reactHost) {
    return new ImageManagerHelper(reactHost);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void saveImage(String url, String obfuscatedKey, Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      ImageManagerHelper helper = getHelper();
      // The promise is stored before the branch so the result listener finds it whether the save
      // starts now or after the permission prompt.
      helper.savePromise = promise;
      // On API 23+ without storage access, the save is passed to
      // SaveImagePermissionCallback along with the url and key.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          && PermissionHelper.INSTANCE.hasMissingPermission(activity, ImageManagerHelper.requiredPermissions)) {
        PermissionHelper.INSTANCE.requestPermissionsIfNeeded(
            activity,
            ImageManagerHelper.requiredPermissions,
            512,
            0,
            R.string.msg_permission_gallery,
            R.string.sp_no_storage_access,
            R.string.sp_to_allow_gallery_hint,
            new SaveImagePermissionCallback(helper, url, obfuscatedKey));
      } else {
        // The interactor is held by the helper, so its fields are set just before execute(). With
        // isSilent false, the result event settles the stored promise.
        SaveImageInteractor interactor = helper.saveImageInteractor;
        interactor.url = url;
        interactor.obfuscatedKey = obfuscatedKey;
        interactor.isSilent = Boolean.FALSE;
        interactor.execute();
      }
    } else {
      promise.reject(new NoActivityException());
    }
  }

  @ReactMethod
  public void startBrowsing(ReadableArray imageUrls, int start, Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      Objects.requireNonNull(getHelper());
      ArrayList<MediaData> mediaList = new ArrayList<>();
      for (int i = 0; i < imageUrls.size(); i++) {
        mediaList.add(MediaData.newImageData(imageUrls.getString(i)));
      }
      // The list goes through a static field on ImageBrowserView rather than the Intent; only the
      // start index travels as an extra.
      ImageBrowserView.mediaList = mediaList;
      int browserInit = ImageBrowserActivity_.INIT_MARKER;
      Intent intent = new Intent(activity, ImageBrowserActivity_.class);
      intent.putExtra("currentIndex", start);
      // With a negative request code Android sends no result back, and the promise resolves with 1
      // as soon as the launch is requested.
      activity.startActivityForResult(intent, -1, null);
      promise.resolve(1);
    } else {
      promise.reject(new NoActivityException());
    }
  }
}

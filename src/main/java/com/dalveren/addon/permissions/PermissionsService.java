package com.dalveren.addon.permissions;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.addon.permissions.proto.PopupTapAction;

import java.util.List;

public interface PermissionsService {

  interface PermissionResultCallback {

    void onResult(List<Boolean> result, List<Integer> permission,
      PopupTapAction popupTapAction);
  }

  interface PermissionsServiceFactory {

    PermissionsService create(Context context);
  }

  void init(Context context);

  /**
   * Takes the same arguments as the Activity permission result callback: the request code, the
   * requested permissions and their grant results.
   */
  void onRequestPermissionsResult(Activity activity, int reqCode,
    String[] permissions, int[] grantResults);

  void requestPermissions(Context context,
    PermissionRequest3 request, PermissionResultCallback callback);

  void requestPermissionsFromActivity(Activity activity,
    PermissionRequest3 request, PermissionResultCallback callback);

  /**
   * Checks by a string type name, unlike the request methods, which take request objects.
   */
  PermissionItem checkPermission(String type);
}

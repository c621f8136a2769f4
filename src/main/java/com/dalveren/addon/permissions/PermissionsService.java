package com.dalveren.addon.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.addon.permissions.proto.PopupTapAction;

import java.util.ArrayList;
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
   * Asks the system to revoke the request's runtime permissions (Android permission names) once
   * the app's process is next killed (Context.revokeSelfPermissionsOnKill, Android 13 and up;
   * below that an app cannot give up a runtime permission). The callback then gets each
   * permission's current state (1 granted, 0 denied), which stays granted until that kill.
   */
  default void revokePermissions(Context context, PermissionRequest3 request,
    PermissionResultCallback callback) {
    List<String> permissions = request.hasPermissions() ? request.getPermissionList() : new ArrayList<>();
    if (!permissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.revokeSelfPermissionsOnKill(permissions);
    }
    List<Boolean> granted = new ArrayList<>();
    List<Integer> states = new ArrayList<>();
    for (String permission : permissions) {
      boolean isGranted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
      granted.add(isGranted);
      states.add(isGranted ? 1 : 0);
    }
    if (callback != null) {
      callback.onResult(granted, states, PopupTapAction.NONE);
    }
  }

  /**
   * Checks by a string type name, unlike the request methods, which take request objects.
   */
  PermissionItem checkPermission(String type);
}

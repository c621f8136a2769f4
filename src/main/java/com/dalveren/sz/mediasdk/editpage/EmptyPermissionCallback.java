/*
 * Permission listener whose two callbacks have empty bodies. Passing it discards both the interim
 * results map and the final result, including the list of denied permissions.
 */
package com.dalveren.sz.mediasdk.editpage;

import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;

import java.util.LinkedHashMap;
import java.util.List;

public final class EmptyPermissionCallback implements PermissionHelper.PermissionListener {

  public EmptyPermissionCallback() {
  }

  @Override
  public void onRequested(LinkedHashMap<String, Boolean> results) {

  }

  @Override
  public void onResult(int requestCode, LinkedHashMap<String, Boolean> allResults,
      List<String> deniedPermissions) {

  }

}

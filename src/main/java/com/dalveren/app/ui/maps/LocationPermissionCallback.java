package com.dalveren.app.ui.maps;

import com.dalveren.app.helper.PermissionHelper;

/** With the location permission granted, the HMS picker asks for a device fix. */
public final class LocationPermissionCallback implements PermissionHelper.PermissionCallback {

  public final HmsMapLocationSelectView view;

  public LocationPermissionCallback(HmsMapLocationSelectView view) {
    this.view = view;
  }

  @Override
  public void onPopupPositive() {
  }

  @Override
  public void onPopupNegative() {
  }

  @Override
  public void permissionAction() {
    HmsMapLocationSelectView.startLocationUpdates(view);
  }
}

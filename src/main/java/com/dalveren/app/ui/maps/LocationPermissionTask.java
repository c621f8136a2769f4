/*
 * Runnable that asks for fine and coarse location permission on behalf of the
 * HmsMapLocationSelectView held by a LocationViewHolder, then refreshes that view's map.
 */
package com.dalveren.app.ui.maps;

import com.dalveren.app.helper.PermissionHelper;
import com.dalveren.ar.R;

public final class LocationPermissionTask implements Runnable {
  public final LocationViewHolder holder;

  @Override
  public void run() {
    LocationViewHolder holder = this.holder;
    HmsMapLocationSelectView view = holder.view;
    int defaultValue = HmsMapLocationSelectView.DEFAULT_VALUE;
    // The permission helper gets the host activity, both permission names, the message string
    // resources and a LocationPermissionCallback built on the view.
    PermissionHelper.INSTANCE.requestPermissionsIfNeeded(
        view.getHostActivity(),
        new String[]{
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
        },
        194,
        0,
        R.string.msg_permission_location_nearby,
        R.string.sp_no_location_access,
        R.string.sp_to_allow_location_hint,
        new LocationPermissionCallback(view));
    // The map refresh is called in the same run, straight after the request call returns.
    holder.view.mapView.refresh();
  }

  public LocationPermissionTask(LocationViewHolder holder) {
    this.holder = holder;
  }
}

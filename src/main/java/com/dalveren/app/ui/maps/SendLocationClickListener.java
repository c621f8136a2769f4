package com.dalveren.app.ui.maps;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.location.LocationService.LocationInfo2;

/**
 * Hands the picked point back to the calling activity as the "location" extra and closes the
 * picker; does nothing while the point has no address yet.
 */
public class SendLocationClickListener implements View.OnClickListener {

  public final HmsMapLocationSelectView view;

  public SendLocationClickListener(HmsMapLocationSelectView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    LocationInfo2 location = view.getCurrentLocation();
    if (location != null && !TextUtils.isEmpty(location.address)) {
      Intent intent = new Intent();
      intent.putExtra("location", location.toIntentExtra());
      view.getHostActivity().setResult(-1, intent);
      view.finishActivity();
    }
  }
}

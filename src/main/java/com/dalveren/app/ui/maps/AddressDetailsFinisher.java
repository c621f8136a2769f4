package com.dalveren.app.ui.maps;

import android.view.View;
import android.widget.TextView;

import com.ixtefen.location.LocationService.LocationInfo2;

/** Runs on the main thread after an address lookup: shows the address and hides the progress. */
public class AddressDetailsFinisher implements Runnable {

  public final HmsMapLocationSelectView view;

  public AddressDetailsFinisher(HmsMapLocationSelectView view) {
    this.view = view;
  }

  @Override
  public void run() {
    LocationInfo2 location = view.getCurrentLocation();
    TextView label = view.getAddressLabel();
    if (location != null && label != null) {
      label.setText(location.address);
    }
    if (view.getProgressBar() != null) {
      view.getProgressBar().setVisibility(View.GONE);
    }
  }
}

package com.dalveren.app.ui.maps;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtefen.location.LocationService.LocationInfo2;

import java.util.List;

/**
 * A tapped address row becomes the picked point's address and the label's text. Rows 0 and 2 are
 * the "current location" and "nearby places" headers and are not picked.
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {

  public final HmsMapLocationSelectView view;

  public AddressItemClickListener(HmsMapLocationSelectView view) {
    this.view = view;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
    List<String> addresses = view.addressList;
    if (position == 0 || position == 2 || addresses == null || position >= addresses.size()) {
      return;
    }
    String address = addresses.get(position);
    LocationInfo2 location = view.getCurrentLocation();
    if (location != null) {
      location.address = address;
    }
    TextView label = view.getAddressLabel();
    if (label != null) {
      label.setText(address);
    }
  }
}

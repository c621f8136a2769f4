/*
 * Does the same address-list rebuild for an HmsMapLocationSelectView. Each geocoder Address is
 * flattened into one string of its address lines, with a current-location label before the first
 * entry and a nearby-places label before the second. The presenter's addressList, adapter and
 * listView are changed directly, so this should run on the thread that owns those widgets.
 */
package com.dalveren.app.ui.maps;

import android.location.Address;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

import java.util.Iterator;
import java.util.List;

public final class AddressListUpdater implements Runnable {
  public final HmsMapLocationSelectView presenter;
  public final List addresses;

  @Override
  public void run() {
    HmsMapLocationSelectView presenter = this.presenter;
    List addresses = this.addresses;
    // With null addresses or no list widget, nothing is cleared or refreshed.
    if (addresses != null) {
      if (presenter.listView != null) {
        presenter.addressList.clear();
        int index = 0;
        Iterator iterator = addresses.iterator();

        while (iterator.hasNext()) {
          Address address = (Address) iterator.next();
          StringBuffer buffer = new StringBuffer();

          // The loop stops at the first index where getAddressLine returns null, so every address
          // line is taken in order.
          for (int line = 0; address.getAddressLine(line) != null; ++line) {
            buffer.append(address.getAddressLine(line));
            buffer.append(AppKitTools.getString(R.string.location_separator));
          }

          String text = buffer.toString();
          // With two addresses X and Y the list becomes current-location label, X, nearby-places
          // label, Y; with one address there is no nearby label.
          if (index == 0) {
            presenter.addressList.add(AppKitTools.getString(R.string.sp_label_current_location));
          }

          if (index == 1) {
            presenter.addressList.add(AppKitTools.getString(R.string.sp_label_nearby_places));
          }

          ++index;
          // Drop the trailing separator.
          presenter.addressList.add(text.isEmpty() ? text : text.substring(0, text.length() - 1));
        }

        // The notify and the scroll to position 0 come after the whole list is rebuilt.
        presenter.adapter.notifyDataSetChanged();
        presenter.listView.setSelection(0);
      }
    }
  }

  public AddressListUpdater(HmsMapLocationSelectView presenter, List addresses) {
    this.presenter = presenter;
    this.addresses = addresses;
  }
}

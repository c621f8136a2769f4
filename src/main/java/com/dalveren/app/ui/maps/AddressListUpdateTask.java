/*
 * Rebuilds the address list of a LocationSelectMapView from geocoder Address results, as a
 * Runnable meant to be posted to the view's thread. Each address is flattened into one string of
 * its address lines, and header labels go in before the first and second entries. Afterwards the
 * adapter is notified and the list scrolled to the top. It reads and writes the view's
 * addressList, adapter and listView directly.
 */
package com.dalveren.app.ui.maps;

import android.location.Address;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

import java.util.Iterator;
import java.util.List;

public class AddressListUpdateTask implements Runnable {
  public final List addresses;
  public final LocationSelectMapView view;

  @Override
  public void run() {
    if (this.addresses != null) {
      LocationSelectMapView view = this.view;
      // A null address list or a view without its list widget leaves addressList exactly as it
      // was.
      if (view.listView != null) {
        view.addressList.clear();
        int index = 0;
        Iterator iterator = this.addresses.iterator();

        while (iterator.hasNext()) {
          Address address = (Address) iterator.next();
          StringBuffer buffer = new StringBuffer();

          // getAddressLine returns null past the last line, which ends the loop; an address with
          // no lines gives an empty string, which is kept as an empty entry.
          for (int line = 0; address.getAddressLine(line) != null; ++line) {
            buffer.append(address.getAddressLine(line));
            buffer.append(AppKitTools.getString(R.string.location_separator));
          }

          String text = buffer.toString();
          // Headers interleave with entries: addresses A, B and C become current-location label,
          // A, nearby-places label, B, C.
          if (index == 0) {
            this.view.addressList.add(AppKitTools.getString(R.string.sp_label_current_location));
          }

          if (index == 1) {
            this.view.addressList.add(AppKitTools.getString(R.string.sp_label_nearby_places));
          }

          ++index;
          // Drop the trailing separator.
          this.view.addressList.add(text.isEmpty() ? text : text.substring(0, text.length() - 1));
        }

        // The adapter is told only after every entry is added, so it never shows a half-built
        // list.
        this.view.adapter.notifyDataSetChanged();
        this.view.listView.setSelection(0);
      }
    }
  }

  public AddressListUpdateTask(LocationSelectMapView view, List addresses) {
    this.view = view;
    this.addresses = addresses;
  }
}

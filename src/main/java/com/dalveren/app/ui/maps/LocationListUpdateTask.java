/*
 * Fills the address list of a LocationSelectMapView with the names of place-search results. It
 * uses the same layout as the geocoder version: a current-location label before the first entry
 * and a nearby-places label before the second. The adapter is then notified and the list scrolled
 * to the top.
 */
package com.dalveren.app.ui.maps;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.location.LocationService.PlaceSearch;
import com.dalveren.ar.R;

import java.util.Iterator;
import java.util.List;

public class LocationListUpdateTask implements Runnable {
  public final List locations;
  public final LocationSelectMapView view;

  @Override
  public void run() {
    if (this.locations != null) {
      LocationSelectMapView view = this.view;
      // A null result list or a missing list widget leaves the displayed list unchanged.
      if (view.listView != null) {
        view.addressList.clear();
        int index = 0;
        Iterator iterator = this.locations.iterator();

        // The first result is the current location, the rest are nearby places.
        while (iterator.hasNext()) {
          PlaceSearch.PlaceResult place = (PlaceSearch.PlaceResult) iterator.next();
          if (index == 0) {
            this.view.addressList.add(AppKitTools.getString(R.string.sp_label_current_location));
          }

          if (index == 1) {
            this.view.addressList.add(AppKitTools.getString(R.string.sp_label_nearby_places));
          }

          ++index;
          // Only the place name is shown. Places P and Q give current-location label, P,
          // nearby-places label, Q.
          this.view.addressList.add(place.name);
        }

        // One notify after every add, then the list is reset to its first row.
        this.view.adapter.notifyDataSetChanged();
        this.view.listView.setSelection(0);
      }
    }
  }

  public LocationListUpdateTask(LocationSelectMapView view, List locations) {
    this.view = view;
    this.locations = locations;
  }
}

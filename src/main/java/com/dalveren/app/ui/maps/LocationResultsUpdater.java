/*
 * Rebuilds the address list of an HmsMapLocationSelectView from place-search results, showing each
 * place's name. A current-location label goes before the first entry and a nearby-places label
 * before the second. Then the adapter is notified and the list is scrolled to the top. It writes
 * the presenter's list fields directly.
 */
package com.dalveren.app.ui.maps;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.location.LocationService.PlaceSearch;
import com.dalveren.ar.R;

import java.util.Iterator;
import java.util.List;

public final class LocationResultsUpdater implements Runnable {
  public final HmsMapLocationSelectView presenter;
  public final List results;

  @Override
  public void run() {
    HmsMapLocationSelectView presenter = this.presenter;
    List results = this.results;
    // Null results or no list widget: nothing is cleared or redrawn.
    if (results != null) {
      if (presenter.listView != null) {
        presenter.addressList.clear();
        int index = 0;
        Iterator iterator = results.iterator();

        // The first result is the current location, the rest are nearby places.
        while (iterator.hasNext()) {
          PlaceSearch.PlaceResult place = (PlaceSearch.PlaceResult) iterator.next();
          if (index == 0) {
            presenter.addressList.add(AppKitTools.getString(R.string.sp_label_current_location));
          }

          if (index == 1) {
            presenter.addressList.add(AppKitTools.getString(R.string.sp_label_nearby_places));
          }

          ++index;
          // Three places A, B and C give current-location label, A, nearby-places label, B, C;
          // with one place only the first label appears.
          presenter.addressList.add(place.name);
        }

        // The notify comes after the last add, so the adapter redraws the finished list once.
        presenter.adapter.notifyDataSetChanged();
        presenter.listView.setSelection(0);
      }
    }
  }

  public LocationResultsUpdater(HmsMapLocationSelectView presenter, List results) {
    this.presenter = presenter;
    this.results = results;
  }
}

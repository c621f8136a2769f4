/*
 * Handles the confirm click of a LocationSelectMapView. When the view holds a location with a
 * non-empty address, the location is returned to the calling activity as a result and the activity
 * finishes. With no location or an empty address the click does nothing.
 */
package com.dalveren.app.ui.maps;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.location.LocationService.LocationInfo2;
import com.dalveren.ar.R;

public class ConfirmLocationClickListener implements View.OnClickListener {
  public final LocationSelectMapView mapView;

  @Override
  public void onClick(View view) {
    LocationSelectMapView mapView = this.mapView;
    LocationInfo2 location = mapView.location;
    if (location != null) {
      if (!TextUtils.isEmpty(location.address)) {
        Intent intent = new Intent();
        // The location is packed under the "location" extra in the form toIntentExtra gives.
        // Result code -1 is Activity.RESULT_OK.
        intent.putExtra("location", mapView.location.toIntentExtra());
        mapView.getHostActivity().setResult(-1, intent);
        FragmentManager fragmentManager = mapView.getHostActivity().getSupportFragmentManager();
        // When a fragment sits under R.id.mapView, a transaction removing containerId is committed
        // before the activity finishes.
        if (fragmentManager.findFragmentById(R.id.mapView) != null) {
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.remove(mapView.containerId);
          transaction.commit();
        }

        // The view's finishActivity runs after the result is set, so the caller receives this
        // intent.
        mapView.finishActivity();
      }
    }
  }

  public ConfirmLocationClickListener(LocationSelectMapView mapView) {
    this.mapView = mapView;
  }
}

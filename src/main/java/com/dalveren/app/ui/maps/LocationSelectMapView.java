package com.dalveren.app.ui.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.location.LocationService.LocationInfo2;
import com.ixtefen.location.LocationService.LocationPool;
import com.ixtefen.location.LocationService.LocationUpdateListener;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Location picker on a Google map: the map centre is the picked point, its address is
 * reverse-geocoded and the nearby addresses are listed; the send button hands the point back to
 * the calling activity.
 */
public class LocationSelectMapView extends BaseMapLocationView {

  public static final int DEFAULT_VALUE = 0;

  public GoogleMap googleMap;
  public LocationInfo2 location;
  public TextView addressLabel;
  public ListView listView;
  public final List<String> addressList = new ArrayList<>();
  public ArrayAdapter<String> adapter;
  /** A preset point to mark on the map, or null when the user picks one. */
  public MarkerOptions markerOptions;
  /** The map fragment put into R.id.mapView. */
  public SupportMapFragment containerId;
  public LocationSource.OnLocationChangedListener locationChangedListener;

  /** Hands the device fixes of this view to the map's my-location layer. */
  public final LocationSource locationSource = new LocationSource() {
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
      locationChangedListener = listener;
    }

    @Override
    public void deactivate() {
      locationChangedListener = null;
    }
  };

  /** The fresh fix asked for once the map is ready: it becomes the picked point. */
  public final LocationUpdateListener targetLocation = new LocationUpdateListener() {
    @Override
    public void onGetNiceLocation(Location fix) {
      if (locationChangedListener != null) {
        locationChangedListener.onLocationChanged(fix);
      }
      onLocationFound((float) fix.getLatitude(), (float) fix.getLongitude());
    }

    @Override
    public void onError(int errorCode) {
      if (location == null) {
        location = new LocationInfo2();
      }
    }
  };

  public LocationSelectMapView(Context context) {
    super(context);
    addressLabel = (TextView) findViewById(R.id.address_label);
    listView = (ListView) findViewById(R.id.list_address_result);
    adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, addressList);
    listView.setAdapter(adapter);
    findViewById(R.id.send_location).setOnClickListener(new ConfirmLocationClickListener(this));
    findViewById(R.id.location_close_window).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        finishActivity();
      }
    });
    containerId = SupportMapFragment.newInstance();
    getHostActivity().getSupportFragmentManager().beginTransaction()
        .replace(R.id.mapView, containerId)
        .commit();
    containerId.getMapAsync(new MapReadyCallback(this));
  }

  /** Stops the location pool from calling back into a detached view. */
  @Override
  public void onDetach() {
    LocationPool.getInstance().listeners.remove(targetLocation);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.location_select_map_view;
  }

  @Override
  public void onLocationFound(float latitude, float longitude) {
    super.onLocationFound(latitude, longitude);
    location = new LocationInfo2();
    location.latitude = latitude;
    location.longitude = longitude;
    if (googleMap != null) {
      googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
          new com.google.android.gms.maps.model.LatLng(latitude, longitude), 16.0F));
    }
  }

  /**
   * Reverse-geocodes the point on a background thread: the nearby addresses go to the list, the
   * first one becomes the point's address and the label's text.
   */
  public class LocationLoadTask implements Runnable {
    public final LocationInfo2 target;

    public LocationLoadTask(LocationInfo2 target) {
      this.target = target;
    }

    @Override
    public void run() {
      if (target == null || !Geocoder.isPresent()) {
        return;
      }
      List<Address> addresses = null;
      try {
        addresses = new Geocoder(getContext(), Locale.getDefault())
            .getFromLocation(target.latitude, target.longitude, 10);
      } catch (Exception e) {
        // No address: the label keeps its loading text.
      }
      if (addresses == null || addresses.isEmpty()) {
        return;
      }
      AppThreads.getInstance().handler.post(new AddressListUpdateTask(LocationSelectMapView.this, addresses));
      StringBuilder text = new StringBuilder();
      Address first = addresses.get(0);
      for (int line = 0; first.getAddressLine(line) != null; ++line) {
        text.append(first.getAddressLine(line)).append(' ');
      }
      final String address = text.toString().trim();
      target.address = address;
      AppThreads.getInstance().handler.post(new Runnable() {
        @Override
        public void run() {
          if (addressLabel != null) {
            addressLabel.setText(address);
          }
        }
      });
    }
  }
}

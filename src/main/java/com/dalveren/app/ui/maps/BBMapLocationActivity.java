package com.dalveren.app.ui.maps;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The native map screen that MapRoute and AppUtils start: hosts a {@link LocationSelectMapView}
 * and applies the extras they put (title, back icon, send button, starting point).
 */
public class BBMapLocationActivity extends FragmentActivity {

  public BaseMapLocationView mapView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mapView = new LocationSelectMapView(this);
    setContentView(mapView);
    Intent intent = getIntent();
    String title = intent.getStringExtra("BUNDLE_TITLE_KEY");
    if (title != null) {
      mapView.setTitle(title);
    }
    mapView.setHomeAction(intent.getIntExtra("BUNDLE_HOME_ACTION_ID", -1));
    mapView.setSendAction(intent.getBooleanExtra("BUNDLE_SEND_ACTION_KEY", false));
    if (intent.hasExtra("BUNDLE_LATITUDE_KEY") && intent.hasExtra("BUNDLE_LONGITUDE_KEY")) {
      mapView.onLocationFound(intent.getFloatExtra("BUNDLE_LATITUDE_KEY", 0f),
          intent.getFloatExtra("BUNDLE_LONGITUDE_KEY", 0f));
    } else {
      mapView.setLocation(intent.getStringExtra("BUNDLE_ADDRESS"));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  protected void onDestroy() {
    mapView.onDestroy();
    super.onDestroy();
  }
}

package com.dalveren.app.ui.maps;

import android.content.Context;
import android.webkit.WebView;

import com.ixtefen.location.LocationService.LocationInfo2;
import com.dalveren.ar.R;

/**
 * Location picker on a web map: the page in webView is centred on the known point once it has
 * loaded (MapWebViewClient), and the send button hands the point back to the calling activity.
 */
public class LocationPickerView extends BaseMapLocationView {

  public WebView webView;
  public LocationInfo2 location;

  public LocationPickerView(Context context) {
    super(context);
    webView = (WebView) findViewById(R.id.webview);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new MapWebViewClient(this));
    findViewById(R.id.send_location).setOnClickListener(new PickerConfirmClickListener(this));
  }

  @Override
  public int getLayoutResId() {
    return R.layout.location_picker_view;
  }

  @Override
  public void onLocationFound(float latitude, float longitude) {
    super.onLocationFound(latitude, longitude);
    location = new LocationInfo2();
    location.latitude = latitude;
    location.longitude = longitude;
  }
}

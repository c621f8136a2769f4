/*
 * WebView client for LocationPickerView's web map: when a page finishes loading, it calls the
 * page's centerAt function with the picker's latitude and longitude.
 */
package com.dalveren.app.ui.maps;

import android.webkit.WebView;

import com.dalveren.app.web.WebErrorLoggingClient;

public class MapWebViewClient extends WebErrorLoggingClient {
  public final LocationPickerView picker;

  @Override
  public void onPageFinished(WebView view, String url) {
    LocationPickerView picker = this.picker;
    if (picker.webView != null) {
      // The script runs in the picker's own webView rather than the one that reported. For
      // latitude 40.5 and longitude 29.1 it loads javascript:centerAt(40.5,29.1); a null picker
      // webView skips the call.
      view = picker.webView;
      StringBuilder script = new StringBuilder("javascript:centerAt(");
      script.append(this.picker.location.latitude);
      script.append(",");
      script.append(this.picker.location.longitude);
      script.append(")");
      view.loadUrl(script.toString());
    }
  }

  public MapWebViewClient(LocationPickerView picker) {
    this.picker = picker;
  }
}

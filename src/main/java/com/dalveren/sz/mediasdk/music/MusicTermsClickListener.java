/*
 * Opens the music authorization protocol page in a browser chooser on click. The URL comes from
 * the sticker's music config when that value is present and not blank. Otherwise the app's country
 * picks a fallback.
 */
package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

public class MusicTermsClickListener implements View.OnClickListener {
  public final SSZMediaMusicProtocol protocol;

  public MusicTermsClickListener(SSZMediaMusicProtocol protocol) {
    this.protocol = protocol;
  }

  @Override
  public void onClick(View view) {
    // The sticker's own protocol URL wins when it is not blank. Otherwise a region fallback
    // applies. If neither gives a URL, an empty string reaches openWithBrowserChooser.
    String url = "";
    String stickerId = protocol.stickerId;
    if (!TextUtils.isEmpty(stickerId)) {
      String protocolUrl = StickerUtils.getMusicConfig(stickerId).getAuthorizationProtocolUrl();
      // A URL of only whitespace counts as absent, so the country fallback decides instead.
      if (!TextUtils.isEmpty(protocolUrl) && protocolUrl.trim().length() > 0) {
        url = protocolUrl;
      }
    }
    if (TextUtils.isEmpty(url)) {
      String country = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().country;
      // SG, MY, TW, TH, VN, PH, IR and MM each set url to empty, which is the same result as an
      // unlisted country. Of the listed countries, only ID yields a page address.
      if ("SG".equals(country)) {
        url = "";
      } else if ("ID".equals(country)) {
        url = "https://store-id.example/m/syaratlayanan";
      } else if ("MY".equals(country) || "TW".equals(country) || "TH".equals(country) || "VN".equals(country) || "PH".equals(country) || "IR".equals(country)) {
        url = "";
      }  else if ("MM".equals(country) ) {
        url = "";
      }
    }

    MediaUtils.openWithBrowserChooser(protocol.getContext(), url);
  }
}

/*
 * Opens the community guidelines page in a browser chooser when the view is clicked. The URL from
 * the sticker's music config is preferred, and when it is absent a fixed page is used for the ID
 * region only.
 */
package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

public class CommunityGuidelinesClickListener implements View.OnClickListener {

  public final SSZMediaMusicProtocol protocol;

  public CommunityGuidelinesClickListener(SSZMediaMusicProtocol protocol) {
    this.protocol = protocol;
  }

  @Override
  public void onClick(View v) {

    String url = "";
    String stickerId = protocol.stickerId;
    if (!TextUtils.isEmpty(stickerId)) {
      String protocolUrl = StickerUtils.getMusicConfig(stickerId).getCommunityGuidelinesUrl();
      // A URL made only of whitespace counts as absent, so a value like "  " leaves url empty and
      // lets the region fallback run.
      if (!TextUtils.isEmpty(protocolUrl) && protocolUrl.trim().length() > 0) {
        url = protocolUrl;
      }
    }
    // For any region other than ID with no sticker URL, url stays empty and that empty string is
    // what reaches openWithBrowserChooser.
    if (TextUtils.isEmpty(url)) {
      String country = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().country;
      if ("ID".equals(country)) {
        url = "https://store-id.example/docs/7037";
      }
    }
    MediaUtils.openWithBrowserChooser(protocol.getContext(), url);
  }
}

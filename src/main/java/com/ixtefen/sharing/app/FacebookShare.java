/*
 * Shares to com.facebook.orca. Any dataType other than 1 goes out as a plain-text ACTION_SEND
 * carrying shareData.text. dataType 1 uses Md5Util2.createImageIntent with the image path and
 * text.
 */
package com.ixtefen.sharing.app;

import android.content.Context;
import android.content.Intent;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.sharing.ShareData;

public class FacebookShare extends AppShareTarget {

	public FacebookShare() {
		super("com.facebook.orca");
	}

	@Override
	public void share(Context context, ShareData shareData) {
		if (shareData.dataType != 1) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareData.text);
			launchIntent(context, intent);
		} else {
			launchIntent(context, Md5Util2.createImageIntent(shareData.imagePath, shareData.text));
		}
	}
}

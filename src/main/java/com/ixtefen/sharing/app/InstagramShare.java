/*
 * Shares to com.instagram.android, always through Md5Util2.createImageIntent with the image path
 * and text whatever the dataType. It therefore reports that an image file is required.
 */
package com.ixtefen.sharing.app;

import android.content.Context;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.sharing.ShareData;

public class InstagramShare extends AppShareTarget {

	public InstagramShare() {
		super("com.instagram.android");
	}

	@Override
	public void share(Context context, ShareData shareData) {
		launchIntent(context, Md5Util2.createImageIntent(shareData.imagePath, shareData.text));
	}

	@Override
	public boolean requiresImageFile() {
		return true;
	}
}

/*
 * Shares to com.twitter.android using only Md5Util2.createImageIntent with the image path and
 * text. It ignores dataType and so reports requiresImageFile as true.
 */
package com.ixtefen.sharing.app;

import android.content.Context;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.sharing.ShareData;

public class TwitterShare extends AppShareTarget {

	public TwitterShare() {
		super("com.twitter.android");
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

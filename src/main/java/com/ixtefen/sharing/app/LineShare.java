/*
 * Shares to jp.naver.line.android. dataType 1 sends Md5Util2.createImageIntent built from the
 * image path and text, and any other value sends Md5Util2.createTextIntent with the text alone.
 */
package com.ixtefen.sharing.app;

import android.content.Context;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.sharing.ShareData;

public class LineShare extends AppShareTarget {

	public LineShare() {
		super("jp.naver.line.android");
	}

	@Override
	public void share(Context context, ShareData shareData) {
		if (shareData.dataType != 1) {
			launchIntent(context, Md5Util2.createTextIntent(shareData.text));
		} else {
			launchIntent(context, Md5Util2.createImageIntent(shareData.imagePath, shareData.text));
		}
	}
}

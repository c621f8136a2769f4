/*
 * Shares to com.whatsapp. dataType 1 sends the image intent from Md5Util2.createImageIntent with
 * path and text. Every other dataType sends only the text through Md5Util2.createTextIntent.
 */
package com.ixtefen.sharing.app;

import android.content.Context;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.sharing.ShareData;

public class WhatsAppShare extends AppShareTarget {

	public WhatsAppShare() {
		super("com.whatsapp");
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

package com.ixtefen.sharing;

import android.net.Uri;

/**
 * What one share hands to an app: its kind (1: an image with text; any other value: text alone),
 * the text, and the image's content uri.
 */
public class ShareData {
	public int dataType;
	public String text;
	public Uri imagePath;
}

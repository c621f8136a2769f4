/*
 * Adapts a FileCallback to JSON: the finished bytes are decoded as UTF-8, parsed into a JSONArray
 * and handed to onJSONArray. The other callbacks do nothing by default.
 */
package com.dalveren.app.util;

import com.renvemex.file.common.FileCallback;
import com.ixtefen.android.appkit.logging.Logger2;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonArrayCallback implements FileCallback {

	@Override
	public void onFinish(byte[] data, int byteLength) {
		try {
			String json = new String(data, "UTF-8");
			JSONArray jArray = new JSONArray(json);
			onJSONArray(jArray);
		} catch (UnsupportedEncodingException | JSONException e) {
			// Decode and parse failures are only logged, and so is a JSONException thrown by the
			// subclass, so none of them reaches the caller of onFinish.
			Logger2.d(e);
		}
	}

	public abstract void onJSONArray(JSONArray array) throws JSONException;

	public void onDownloading(int progress, int max) {
	}

	@Override
	public void onError(int arg0) {
	}

	public void onDestroy() {
	}

}

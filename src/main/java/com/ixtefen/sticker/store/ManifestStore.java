/*
 * Holds the preferences and Gson shared by sync and display code. It reads the manifest from
 * "sticker_manifest", and with nothing saved it parses "{}" into a StickerManifest with default
 * fields.
 */
package com.ixtefen.sticker.store;

import android.content.SharedPreferences;

import com.ixtefen.sticker.model.StickerManifest;
import com.google.gson.Gson;

public class ManifestStore {
	public SharedPreferences preferences;
	public Gson gson;

	public ManifestStore(SharedPreferences preferences, Gson gson) {
		this.preferences = preferences;
		this.gson = gson;
	}

	public StickerManifest getManifest() {
		return gson.fromJson(preferences.getString("sticker_manifest", "{}"), StickerManifest.class);
	}
}

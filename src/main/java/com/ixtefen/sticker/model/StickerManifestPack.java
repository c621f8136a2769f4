package com.ixtefen.sticker.model;

import java.util.List;

/**
 * One entry of the manifest: the pack id, the md5 of its current content and the platforms it is
 * offered on.
 */
public class StickerManifestPack {
	public String pid;
	public String md5;
	public List<String> platforms;

	public String getPid() {
		return pid;
	}

	public String getMd5() {
		return md5;
	}

	public boolean isAvailable(String platform) {
		return platforms != null && platforms.contains(platform);
	}
}

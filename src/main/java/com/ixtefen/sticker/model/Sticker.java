package com.ixtefen.sticker.model;

import java.util.List;

/**
 * One sticker of a pack: its id, image format and its name in each of the pack's locales.
 */
public class Sticker {
	public String sid;
	public String format;
	public List<String> name;

	public String getSid() {
		return sid;
	}

	public String getFormat() {
		return format;
	}

	public List<String> getName() {
		return name;
	}
}

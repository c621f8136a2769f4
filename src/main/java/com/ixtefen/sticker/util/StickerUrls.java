/*
 * Builds pack URLs from a static base set by StickerRepository and maps screen density to a
 * suffix. For example, density 1.2 gives "@1.5x", while 2.625 and 4.0 both give "@3x".
 */
package com.ixtefen.sticker.util;

public class StickerUrls {
	public static String baseUrl;

	public static String buildPackUrl(String pid, String version, String densitySuffix, String extension) {
		return baseUrl + "packs/" + pid + "/" + version + densitySuffix + "." + extension;
	}

	public static float[] densities = new float[] {1f, 1.5f, 2f, 3f};
	public static String getDensitySuffix(float screenDensity) {
		// smallest bucket at least as large as the screen density, else the largest one
		float selectedDensity = densities[densities.length - 1];
		for (float density : densities) {
			if (screenDensity <= density) {
				selectedDensity = density;
				break;
			}
		}
		if (selectedDensity == 1f) {
			return "@1x";
		} else if (selectedDensity == 1.5f) {
			return "@1.5x";
		} else if (selectedDensity == 2f) {
			return "@2x";
		} else {
			return "@3x";
		}
	}
}

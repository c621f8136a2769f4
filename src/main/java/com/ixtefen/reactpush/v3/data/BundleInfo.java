package com.ixtefen.reactpush.v3.data;

/**
 * What the bundles are picked for on this device: the app (region) name, the screen density and
 * the build variant ("" for none). The density picks the image folder and the manifest suffix.
 */
public class BundleInfo {
    public final String appName;
    public final float density;
    public final String variant;
    /** The React Native platform version the bundles are built for, sent with a manifest-info
     * request; 0 until the host sets it. */
    public int platformVersion;

    public BundleInfo(String appName, float density, String variant) {
        this.appName = appName;
        this.density = density;
        this.variant = variant;
    }

    public float getDensity() {
        return density;
    }

    public String getVariant() {
        return variant;
    }
}

package com.dalveren.app.react.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.AppConstants;

import java.io.File;

/**
 * Where the React Native host keeps the bundles of the user's region, where it fetches their
 * manifest from and the names it stores their state under.
 */
public class ReactConfig {
    public final SettingConfigStore settingConfigStore;
    public final String region;
    /** The folder of the installed bundles, ending in a separator. */
    public final String bundlePath;
    /** The folder of the bundles' files that the RN code reads, ending in a separator. */
    public final String assetPath;
    /** The bundles' meta-manifest on the app's server (the setting mall.url). */
    public final String manifestUrl;
    /** The app's version code, which names the folder of the bundles loaded for this install
     * ("v" + appSession + version name). */
    public final int appSession;

    public ReactConfig(SettingConfigStore settingConfigStore, String region) {
        this.settingConfigStore = settingConfigStore;
        this.region = region == null ? "" : region;
        Context context = ShopeeApplication.getInstance();
        this.bundlePath = new File(context.getFilesDir(), "react/" + this.region.toLowerCase()).getPath() + File.separator;
        this.assetPath = bundlePath + "assets" + File.separator;
        this.manifestUrl = AppConstants.urls.get(1) + "rn/manifest/" + this.region.toLowerCase() + ".json";
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // An unknown package keeps 0.
        }
        this.appSession = versionCode;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public String getManifestUrl() {
        return manifestUrl;
    }

    /** The folder of the images RN caches on disk. */
    public String getDiskCachePath() {
        return new File(ShopeeApplication.getInstance().getCacheDir(), "react_images").getPath() + File.separator;
    }

    /** The key-value store of the RN host's state for this region. */
    public String getStoreName() {
        return "react_native_" + region.toLowerCase();
    }

    /** The app's version, which the bundled bundles are named after. */
    public String getVersionName() {
        Context context = ShopeeApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getVersionSuffix() {
        return "";
    }

    /** Makes the bundle folder, which a sync downloads into. */
    public void prepareSync() {
        new File(bundlePath).mkdirs();
    }
}

/*
 * Chooses a player type per business id from the core player config, drops it to 0 when the native
 * player classes or library are not ready, and records each choice in a static map that
 * getPlayerType reads back. It also turns a stored megabyte preference into a maximum cache size
 * and reads an A/B test value from cached endpoint data. getPlayerType returns null for a bizId
 * until selectPlayerType has run for it.
 */
package com.dalveren.sz.mmsplayer;

import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSVod;
import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.livelogreport.config.model.CorePlayerConfigData;
import com.dalveren.sz.loguploader.PreferenceHelper;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.szconfigurationcenter.ConfigManager2;
import com.velviria.player.MMCPlayerNative;

import java.util.HashMap;
import java.util.Objects;

public final class MMSApolloSetting {
    /**
     * Keys and values are the decimal strings of bizId and the chosen type, and a later selection
     * for the same bizId overwrites the earlier one.
     */
    public static final HashMap<String, String> playerTypeMap = new HashMap<>();

    public static int selectPlayerType(int bizId, boolean useMms) {
        final CorePlayerConfigData data = ConfigManager.getInstance().getCorePlayerConfigData();
        String codecName = data.getConfigCodecName();
        // Without MMS data the codec is forced to H264, so the configured codec name is ignored in
        // the lookup.
        if (!useMms) {
            codecName = "H264";
        }
        int configSdktype = data.getSDKTypeByBizId(bizId, codecName);

        int sdk = 0;
        // Only a configured type of 3 is kept; any other value, such as 1 or 2, ends as 0.
        switch (configSdktype) {
            case 3:
                sdk = 3;
                break;
            default:
                break;
        }
        if (sdk == 3) {
            boolean libraryLiveplayer = false;
            boolean libraryMmcplayer;
            // Type 3 needs both classes loadable and MMCPlayerNative.isMMCPlayerSoLoaded(); otherwise it falls back
            // to 0.
            try {
                Class.forName("com.velviria.player.MMCPlayerNative");
                Class.forName("com.dalveren.vodplayersdk.MMCVodPlayerWrapper");
                PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "isLivePlayerAvailable = " + true);
                libraryLiveplayer = true;
            } catch (Throwable th) {
                PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "find liveplayer sdk failed");
                th.printStackTrace();
            }
            // The && keeps the native check from running when the classes could not be loaded.
            libraryMmcplayer = libraryLiveplayer && MMCPlayerNative.isMMCPlayerSoLoaded();
            if (!libraryLiveplayer) {
                PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "liveplayer sdk is not available");
                sdk = 0;
            } else {
                if (!libraryMmcplayer) {
                    PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "liveplayer sdk is available but mmcplayer so load failed");
                    sdk = 0;
                    // The download runs in the background so a later call may find the library
                    // loaded, but this call still returns 0.
                    MediaHelper.getCachedExecutor().execute(new DownloadSoTask());
                }
            }
        }
        playerTypeMap.put(bizId + "", sdk + "");
        PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "#requestSdktype sceneId " + bizId + ", useMmsdata " + useMms + ", configCodecName " + codecName + ", configSdktype " + configSdktype + ", return playerType " + sdk + ", sdkTypeMap " + playerTypeMap);
        return sdk;
    }

    public static String getPlayerType(int bizId) {
        if (playerTypeMap.containsKey(bizId + "")) {
            return playerTypeMap.get(bizId + "");
        } else {
            return null;
        }
    }

    public static long getMaxCacheSize(long videoType) {
        try {
            Objects.requireNonNull(ConfigManager2.getInstance());
            // A value of -1 means no size has been stored.
            int configMax = PreferenceHelper.getInstance(MediaHelper.instance.context).preferences.getInt("cacheSize", -1);
            long cacheSize;
            if (configMax != -1) {
                // The stored value is in megabytes, so 200 becomes 200 * 1024 * 1024 = 209715200
                // bytes; the long literals keep the product from overflowing int.
                cacheSize = configMax * 1024L * 1024L;
            } else {
                // With no stored value, the caller's videoType argument is returned as the byte
                // count.
                cacheSize = videoType;
            }
            PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "MAX_CACHE_SIZE config from SP: " + configMax + " MB, finally return " + cacheSize + " B");
            return cacheSize;
        } catch (Throwable e) {
            // Any failure, including a null config instance, returns the caller's default
            // unchanged.
            return videoType;
        }
    }

    public static String getAbTest() {
        // Returns null when either the cached data or its vod section is absent.
        MMSImgData data = EndPointServiceManager.getInstance().getCacheData2();
        if (data != null) {
            MMSVod mmsVod = data.mmsVod;
            if (mmsVod != null) {
                return mmsVod.abTest;
            }
        }
        return null;
    }
}

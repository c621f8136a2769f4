package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.setting.AptLogConfig;
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig;
import com.dalveren.app.data.store.setting.ImageConfig;
import com.dalveren.app.data.store.setting.ImageRescaleConfig;
import com.dalveren.app.data.store.setting.RNImageDiskSizeLimitConfig;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.data.store.setting.VideoConfig;
import com.dalveren.app.manager.file.FileManager;
import com.dalveren.app.manager.file.JsonFileCallback;
import com.dalveren.app.util.AppConstants;
import com.dalveren.arch.network.factory.TcpConfigStore;
import com.dalveren.arch.network.tracking.NetworkTrackingStore;
import com.dalveren.commonbase.data.store.ConfigStore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's remote settings (SettingConfig), kept in the app's key-value store. Each setting is
 * read for the app's region, else for "default", else the setting's built-in default.
 */
public class SettingConfigStore implements ConfigStore, NetworkTrackingStore, TcpConfigStore {
    public static final String PREFS_NAME = "setting_config_store";
    /** The region the settings are read for. */
    public static final String REGION = "AR";
    /** This build's version code, which the upgrade task compares the previous one with. */
    public static final int CURRENT_VERSION = 683;

    private static final String KEY_CONFIG = "setting_config";
    private static final String KEY_PREVIOUS_VERSION = "previous_version";
    private static final String KEY_UPGRADE_DOT_DISMISSED = "upgrade_dot_dismissed";
    private static final Gson GSON = new Gson();

    private static volatile SettingConfigStore instance;

    public static SettingConfigStore getInstance() {
        if (instance == null) {
            synchronized (SettingConfigStore.class) {
                if (instance == null) {
                    instance = new SettingConfigStore(ShopeeApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private final SharedPreferences prefs;
    private volatile SettingConfig cachedConfig;

    /** The stored settings, which the forbidden zone page reads and writes whole. */
    public final ConfigPreference forbiddenZoneConfig = new ConfigPreference();

    public SettingConfigStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The current settings, parsed once until the cache is invalidated. */
    public SettingConfig getConfig() {
        SettingConfig config = cachedConfig;
        if (config == null) {
            config = forbiddenZoneConfig.get();
            cachedConfig = config;
        }
        return config;
    }

    public void invalidateCache() {
        cachedConfig = null;
    }

    /**
     * The stored setting under key, read as the given type: the app region's value when the
     * setting is given by region (else its "default"), or the default when it is absent.
     */
    @Override
    public <T> T getConfig(TypeToken<T> typeToken, String key, T defaultValue) {
        String json = prefs.getString(KEY_CONFIG, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            if (value != null && value.isJsonObject()) {
                JsonObject byRegion = value.getAsJsonObject();
                if (byRegion.has(REGION)) {
                    value = byRegion.get(REGION);
                } else if (byRegion.has("default")) {
                    value = byRegion.get("default");
                }
            }
            T result = value == null || value.isJsonNull() ? null : GSON.<T>fromJson(value, typeToken.getType());
            return result == null ? defaultValue : result;
        } catch (RuntimeException e) {
            // an unreadable setting counts as none
            return defaultValue;
        }
    }

    /** The remote settings file on the app's server (the setting mall.url), fetched after an upgrade and a login. */
    private static final String CONFIG_PATH = "app/config/setting_config.json";

    /** Fetches the remote settings, stores them in place of the current ones and tells the settings' listeners. */
    public void fetchEditConfig() {
        FileManager.fetchJson(AppConstants.urls.get(1) + CONFIG_PATH, "SettingConfigStore", new JsonFileCallback() {
            @Override
            public void onJSonObject(JSONObject obj) {
                SettingConfig config = GSON.fromJson(obj.toString(), SettingConfig.class);
                if (config != null) {
                    forbiddenZoneConfig.set(config);
                    invalidateCache();
                    EventBus.post("ON_CCMS_UPDATE", new BusEvent(config), EventBus.BusType.NETWORK_BUS);
                }
            }
        });
    }

    private static <T> T value(Map<String, T> byRegion, T defaultValue) {
        if (byRegion == null) {
            return defaultValue;
        }
        T value = byRegion.get(REGION);
        if (value == null) {
            value = byRegion.get("default");
        }
        return value == null ? defaultValue : value;
    }

    /** The data point collection runs for the [userId]s inside the sample rate (in percent). */
    public boolean isDataPointOn(long userId) {
        int rate = value(getConfig().dataPointSampleRate, 0);
        return rate > 0 && Math.abs(userId % 100) < rate;
    }

    /** The Mall tab is the React Native page for the [userId]s inside its share (in percent). */
    public boolean isMallTabRN(long userId) {
        int rate = value(getConfig().isMallTabRN, 0);
        return rate > 0 && Math.abs(userId % 100) < rate;
    }

    /** The Home tab is the React Native page for the [userId]s inside its share (in percent). */
    public boolean isHomeTabRN(long userId) {
        int rate = value(getConfig().isHomeTabRN2, 0);
        return rate > 0 && Math.abs(userId % 100) < rate;
    }

    /** The stock of [shopId]'s items is hidden from buyers. */
    public boolean isHideStock(long shopId) {
        List<Long> shops = value(getConfig().hideStockShopIds, Collections.<Long>emptyList());
        return shops.contains(shopId);
    }

    public int getPreviousVersion() {
        return prefs.getInt(KEY_PREVIOUS_VERSION, 0);
    }

    /** Records this build as the previous version for the next upgrade check. */
    public void setPreviousVersion() {
        prefs.edit().putInt(KEY_PREVIOUS_VERSION, CURRENT_VERSION).apply();
    }

    public void setUpgradeDotDismissed(boolean dismissed) {
        prefs.edit().putBoolean(KEY_UPGRADE_DOT_DISMISSED, dismissed).apply();
    }

    public boolean biEnabled() {
        return value(getConfig().biEnabled, true);
    }

    public int getTrackingAppPerfSampleRate() {
        return value(getConfig().trackingAppPerfSampleRate, 0);
    }

    public int dataPointPeriod() {
        return value(getConfig().dataPointPeriod, 60);
    }

    public int delayOrderReceivedButtonHour() {
        return value(getConfig().delayOrderReceivedButtonHour, 0);
    }

    public boolean hideOrderReceived() {
        return value(getConfig().hideOrderReceived, false);
    }

    public boolean hidePhonePublicOption() {
        return value(getConfig().hidePhonePublicOption, false);
    }

    public boolean isBundleEnabled() {
        return value(getConfig().bundleEnabled, false);
    }

    /** Whether the numbered on/off setting [id] is on in this region; off when not listed. */
    public boolean getConfig(int id) {
        return value(getConfig().enabledConfigs, Collections.<Integer>emptyList()).contains(id);
    }

    public boolean getChangePaymentOption() {
        return value(getConfig().changePaymentOption, false);
    }

    public boolean getAllowGCM() {
        return value(getConfig().allowGCM, true);
    }

    public boolean isSkipPhoneValidationEnabled() {
        return value(getConfig().skipPhoneValidationEnabled, false);
    }

    public boolean isSkipPhoneFormattingEnabled() {
        return value(getConfig().skipPhoneFormattingEnabled, false);
    }

    public long locationDialogDismissIntervalMillis() {
        return value(getConfig().locationDialogDismissIntervalMillis, 86400000L);
    }

    public String getDigitalSignatureSdkFingerprintHost() {
        return value(getConfig().digitalSignatureSdkFingerprintHost, "");
    }

    public String getDigitalSignatureSdkHostKey() {
        return value(getConfig().digitalSignatureSdkHostKey, "");
    }

    public int getInactiveCeilingDays() {
        return value(getConfig().inactiveCeilingDays, 30);
    }

    public String getQrScamWarningUrl() {
        return value(getConfig().qrScamWarningUrl, "");
    }

    public boolean showMallTabAnimationInAppStart() {
        return value(getConfig().showMallTabAnimationInAppStart, false);
    }

    public boolean showMallTabTooltip() {
        return value(getConfig().showMallTabTooltip, false);
    }

    public int getProfileNickNameMaxLength() {
        return value(getConfig().profileNickNameMaxLength, 30);
    }

    public int getWebviewCertPinningThreshold() {
        return value(getConfig().webviewCertPinningThreshold, 0);
    }

    public List<String> getDynamicFeaturesHomeRenderedPlugins() {
        return value(getConfig().dynamicFeaturesHomeRenderedPlugins, Collections.<String>emptyList());
    }

    public int gaLocalDispatchPeriod() {
        return value(getConfig().gaLocalDispatchPeriod, 1800);
    }

    public boolean isFirebasePerfAttrEnabled() {
        return value(getConfig().firebasePerfAttrEnabled, false);
    }

    public int getSwitchAccountsMax() {
        return value(getConfig().switchAccountsMax, 5);
    }

    public long getSwitchAccountsExpiryInMillis() {
        return value(getConfig().switchAccountsExpiryInMillis, 2592000000L);
    }

    public int getTrackingRAMUsageSampleRate() {
        return value(getConfig().trackingRAMUsageSampleRate, 0);
    }

    public int getTrackingInternalStorageUsageSampleRate() {
        return value(getConfig().trackingInternalStorageUsageSampleRate, 0);
    }

    public long getRnImageRemovalDuration() {
        return value(getConfig().rnImageRemovalDuration, 604800L);
    }

    public long getReactFrescoDiskCacheSize() {
        return value(getConfig().reactFrescoDiskCacheSize, 52428800L);
    }

    public long getRamUsageMonitorInterval() {
        return value(getConfig().ramUsageMonitorInterval, 60000L);
    }

    public boolean permissionPopupEnabled() {
        return value(getConfig().permissionPopupEnabled, true);
    }

    public int getOkhttpDispatcherMaxThreadPerHost() {
        return value(getConfig().okhttpDispatcherMaxThreadPerHost, 5);
    }

    public int getOkhttpDispatcherMaxThread() {
        return value(getConfig().okhttpDispatcherMaxThread, 64);
    }

    public int getLoginSignupErrorTrackingSampleRate() {
        return value(getConfig().loginSignupErrorTrackingSampleRate, 0);
    }

    public long getLimitForLRUCacheModule() {
        return value(getConfig().limitForLRUCacheModule, 52428800L);
    }

    public long getLimitForHttpCache() {
        return value(getConfig().limitForHttpCache, 10485760L);
    }

    public boolean isHomepageAllCategoriesEnable() {
        return value(getConfig().homepageAllCategoriesEnable, false);
    }

    public long getHttpTotalTimeThreshold() {
        return value(getConfig().httpTotalTimeThreshold, 0L);
    }

    public long getFirstScreenImageTimeOut() {
        return value(getConfig().firstScreenImageTimeOut, 3000L);
    }

    public long getCronetCacheMaxSize() {
        return value(getConfig().cronetCacheMaxSize, 52428800L);
    }

    public long getCronetCacheDuration() {
        return value(getConfig().cronetCacheDuration, 604800L);
    }

    /** The hosts ("host,port,alternatePort") that Cronet is told speak QUIC. */
    public List<String> getCronetQuicHints() {
        return value(getConfig().cronetQuicHints, Collections.<String>emptyList());
    }

    /** Whether each HTTP call is measured by the tracker's metrics listener. */
    public boolean isTrackerStoEnabled() {
        return value(getConfig().trackerStoEnabled, false);
    }

    public boolean buyerRatingEnabled() {
        return value(getConfig().buyerRatingEnabled, true);
    }

    public AptLogConfig getAptLogConfig() {
        return value(getConfig().aptLog, null);
    }

    public DiskUsageManagerConfig getDiskUsageManagerConfig() {
        return value(getConfig().diskUsageManagerConfig, DiskUsageManagerConfig.DEFAULT);
    }

    public RNImageDiskSizeLimitConfig getRnImageDirectorySizeLimitConfig() {
        return value(getConfig().rnImageDirectorySizeLimitConfig, null);
    }

    /** How coin amounts, stored as multiples of the coin, are shown. */
    public CoinMultiplier coinMultiplier() {
        return new CoinMultiplier(value(getConfig().coinMultiplier, 1L));
    }

    /** Shows a stored coin amount as coins: the amount divided by the multiplier. */
    public static final class CoinMultiplier {
        public final long multiplier;

        public CoinMultiplier(long multiplier) {
            this.multiplier = multiplier;
        }

        public String value(long coins) {
            if (multiplier <= 1L) {
                return String.valueOf(coins);
            }
            return new java.math.BigDecimal(coins)
                    .divide(java.math.BigDecimal.valueOf(multiplier))
                    .stripTrailingZeros().toPlainString();
        }
    }

    public ImageConfig getChatImageConfig() {
        return value(getConfig().chatImageConfig, new ImageConfig());
    }

    public Map<String, String> getChatImageUploadFileServerConfig() {
        return value(getConfig().chatImageUploadFileServerConfig, Collections.<String, String>emptyMap());
    }

    public Map<String, String> getChatImageDownloadFileServerConfig() {
        return value(getConfig().chatImageDownloadFileServerConfig, Collections.<String, String>emptyMap());
    }

    public ImageRescaleConfig getImageRescaleConfig() {
        return value(getConfig().imageRescaleConfig, ImageRescaleConfig.DEFAULT);
    }

    public List<String> getWebviewJsbridgeWhitelist() {
        return value(getConfig().webviewJsbridgeWhitelist, Collections.<String>emptyList());
    }

    @Override
    public long getTcpPingIntervalTimeInSeconds() {
        return value(getConfig().tcpPingIntervalTimeInSeconds, 0L);
    }

    public Map<String, Boolean> getNativeHomePageToggleConfig() {
        return value(getConfig().nativeHomePageToggleConfig, Collections.<String, Boolean>emptyMap());
    }

    public List<String> getSupportedLanguage() {
        return value(getConfig().supportedLanguage, Collections.<String>emptyList());
    }

    public boolean showMePageGroupBuy() {
        return value(getConfig().showMePageGroupBuy, false);
    }

    public boolean isShowMallTab() {
        return value(getConfig().showMallTab, false);
    }

    @Override
    public boolean sslEnabled() {
        return value(getConfig().sslEnabled, true);
    }

    @Override
    public long getTcpTimeout() {
        return value(getConfig().tcpTimeout, 10000L);
    }

    @Override
    public long getRequestTimeout() {
        return value(getConfig().requestTimeout, 30000L);
    }

    public int getChatTextMaxLength() {
        return value(getConfig().chatTextMaxLength, 1000);
    }

    public VideoConfig getVideoConfig() {
        return value(getConfig().videoConfig, new VideoConfig());
    }

    public boolean showProductWeight() {
        return value(getConfig().showProductWeight, false);
    }

    public boolean isProductWeightOptional() {
        return value(getConfig().productWeightOptional, false);
    }

    public boolean getMySaleNewStringsEnabled() {
        return value(getConfig().mySaleNewStringsEnabled, false);
    }

    public boolean isProductDimension() {
        return value(getConfig().productDimension, false);
    }

    public boolean nonIntegratedMallReturnEnabled() {
        return value(getConfig().nonIntegratedMallReturnEnabled, false);
    }

    public boolean isUseReLinkerOnDataStore() {
        return value(getConfig().useReLinkerOnDataStore, false);
    }

    public boolean isFlipperDebuggerEnabled() {
        return value(getConfig().flipperDebuggerEnabled, false);
    }

    public boolean isForbiddenZoneBtnEnabled() {
        return value(getConfig().forbiddenZoneBtnEnabled, false);
    }

    /** The whole settings object as stored, written back whole. */
    public final class ConfigPreference {
        public SettingConfig get() {
            String json = prefs.getString(KEY_CONFIG, null);
            SettingConfig config = null;
            if (json != null) {
                try {
                    config = GSON.fromJson(json, SettingConfig.class);
                } catch (Exception ignored) {
                    // an unreadable config counts as none
                }
            }
            return config == null ? new SettingConfig() : config;
        }

        public void set(SettingConfig config) {
            prefs.edit().putString(KEY_CONFIG, GSON.toJson(config)).apply();
        }

        /** Drops the stored settings, so the defaults apply until settings are stored again. */
        public void reset() {
            prefs.edit().remove(KEY_CONFIG).apply();
            invalidateCache();
        }
    }
}

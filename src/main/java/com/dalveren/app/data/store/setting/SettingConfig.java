package com.dalveren.app.data.store.setting;

import java.util.List;
import java.util.Map;

/**
 * The app's remote settings as the server sends them (and the forbidden zone page edits them): each
 * setting maps a region, or "default" for every other region, to its value.
 */
public class SettingConfig {
    public Map<String, Boolean> biEnabled;
    public Map<String, Long> coinMultiplier;
    public Map<String, Integer> trackingAppPerfSampleRate;
    public Map<String, Integer> dataPointPeriod;
    public Map<String, Integer> dataPointSampleRate;
    public Map<String, Integer> delayOrderReceivedButtonHour;
    public Map<String, Boolean> hideOrderReceived;
    public Map<String, Boolean> hidePhonePublicOption;
    public Map<String, Boolean> bundleEnabled;
    public Map<String, Boolean> changePaymentOption;
    /** The numbered on/off settings that are on, by region (see SettingConfigStore.getConfig(int)). */
    public Map<String, List<Integer>> enabledConfigs;
    public Map<String, Boolean> allowGCM;
    public Map<String, Boolean> skipPhoneValidationEnabled;
    public Map<String, Boolean> skipPhoneFormattingEnabled;
    public Map<String, Long> locationDialogDismissIntervalMillis;
    public Map<String, String> digitalSignatureSdkFingerprintHost;
    public Map<String, String> digitalSignatureSdkHostKey;
    public Map<String, Integer> inactiveCeilingDays;
    public Map<String, String> qrScamWarningUrl;
    public Map<String, Boolean> showMallTabAnimationInAppStart;
    public Map<String, Boolean> showMallTabTooltip;
    public Map<String, Integer> profileNickNameMaxLength;
    public Map<String, Integer> webviewCertPinningThreshold;
    public Map<String, List<String>> dynamicFeaturesHomeRenderedPlugins;
    public Map<String, Integer> gaLocalDispatchPeriod;
    public Map<String, Boolean> firebasePerfAttrEnabled;
    public Map<String, Integer> switchAccountsMax;
    public Map<String, Long> switchAccountsExpiryInMillis;
    public Map<String, Integer> trackingRAMUsageSampleRate;
    public Map<String, Integer> trackingInternalStorageUsageSampleRate;
    public Map<String, Long> rnImageRemovalDuration;
    public Map<String, Long> reactFrescoDiskCacheSize;
    public Map<String, Long> ramUsageMonitorInterval;
    public Map<String, Boolean> permissionPopupEnabled;
    public Map<String, Integer> okhttpDispatcherMaxThreadPerHost;
    public Map<String, Integer> okhttpDispatcherMaxThread;
    public Map<String, Integer> loginSignupErrorTrackingSampleRate;
    public Map<String, Long> limitForLRUCacheModule;
    public Map<String, Long> limitForHttpCache;
    public Map<String, Boolean> homepageAllCategoriesEnable;
    public Map<String, Long> httpTotalTimeThreshold;
    public Map<String, Long> firstScreenImageTimeOut;
    public Map<String, Long> cronetCacheMaxSize;
    public Map<String, Long> cronetCacheDuration;
    public Map<String, List<String>> cronetQuicHints;
    public Map<String, Boolean> trackerStoEnabled;
    public Map<String, Boolean> buyerRatingEnabled;
    public Map<String, List<Long>> hideStockShopIds;
    public Map<String, AptLogConfig> aptLog;
    public Map<String, DiskUsageManagerConfig> diskUsageManagerConfig;
    public Map<String, RNImageDiskSizeLimitConfig> rnImageDirectorySizeLimitConfig;
    /** The share (in percent) of users whose Mall tab, or Home tab, is the React Native page. */
    public Map<String, Integer> isMallTabRN;
    public Map<String, Integer> isHomeTabRN2;
    /** The switches that the forbidden zone page shows and overrides by these field names. */
    public Map<String, Boolean> showMePageGroupBuy;
    public Map<String, Boolean> showMallTab;
    public Map<String, Boolean> sslEnabled;
    public Map<String, Boolean> showProductWeight;
    public Map<String, Boolean> productWeightOptional;
    public Map<String, Boolean> mySaleNewStringsEnabled;
    public Map<String, Boolean> productDimension;
    public Map<String, Boolean> nonIntegratedMallReturnEnabled;
    /** Whether the data store loads its native library through ReLinker. */
    public Map<String, Boolean> useReLinkerOnDataStore;

    /** How chat images are scaled and compressed before upload. */
    public Map<String, ImageConfig> chatImageConfig;
    /** The upload server URL of each chat image file server id ("0", "3" ...). */
    public Map<String, Map<String, String>> chatImageUploadFileServerConfig;
    /** The download URL of each chat image file server id. */
    public Map<String, Map<String, String>> chatImageDownloadFileServerConfig;
    /** How image URLs are rewritten to a preset thumbnail size. */
    public Map<String, ImageRescaleConfig> imageRescaleConfig;
    /** The host rules ("*.example.com", "m.example.com") of the pages that may use the web bridge. */
    public Map<String, List<String>> webviewJsbridgeWhitelist;
    /** Seconds between pings of the TCP connection, zero or less for none. */
    public Map<String, Long> tcpPingIntervalTimeInSeconds;
    /** Milliseconds to connect the TCP connection. */
    public Map<String, Long> tcpTimeout;
    /** Milliseconds a TCP request waits for its answer. */
    public Map<String, Long> requestTimeout;
    /** The longest chat text message, in characters. */
    public Map<String, Integer> chatTextMaxLength;
    /** How picked videos are trimmed and transcoded before they are handed to a page. */
    public Map<String, VideoConfig> videoConfig;
    /** Native home on or off, by app version ("2.9", "2.9-3.1", "*-3.1"). */
    public Map<String, Map<String, Boolean>> nativeHomePageToggleConfig;
    /** Debug switches of the forbidden zone page. */
    public Map<String, Boolean> flipperDebuggerEnabled;
    public Map<String, Boolean> forbiddenZoneBtnEnabled;
    /** The app languages the user may pick; none configured means all of them. */
    public Map<String, List<String>> supportedLanguage;
}

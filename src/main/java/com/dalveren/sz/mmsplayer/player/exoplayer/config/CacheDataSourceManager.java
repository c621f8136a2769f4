/*
 * Builds one shared media cache on disk and a factory of cache-backed data sources whose network
 * reads go through a shared OkHttp client. It also measures download bandwidth from the device
 * traffic counters. The singleton's constructor creates the SimpleCache first, because
 * createDataSourceFactory hands that same cache to both the sink factory and the data source
 * factory. Fragment size and blocking come from shared preferences, read once when the factory is
 * built. The transfer listener attached to the HTTP sources records counter baselines in one
 * callback and turns the deltas into rates in another. Both callbacks run on the IO executor and
 * share the volatile counter fields.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.a0;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.endpoint.endpointservice.module.EndpointHttpConfig;
import com.dalveren.sz.loguploader.PreferenceHelper;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.MMSApolloSetting;
import com.dalveren.sz.mmsplayer.player.exoplayer.datasource.CacheDataSourceFactory;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.io.File;
import java.net.InetAddress;

import okhttp3.OkHttpClient;

/**
 * Creates the cache-backed data sources used for media playback and tracks the download bandwidth.
 */
public class CacheDataSourceManager {

    public static volatile CacheDataSourceManager instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set. The
     * second null check inside the lock stops two threads that raced past the first check from
     * building two managers, and so two caches over the same directory.
     */
    public static CacheDataSourceManager getInstance() {
        if (instance == null) {
            synchronized (CacheDataSourceManager.class) {
                if (instance == null) {
                    instance = new CacheDataSourceManager();
                }
            }
        }
        return instance;
    }

    public SimpleCache cache;

    public final CacheDataSourceFactory dataSourceFactory;

    /**
     * context is a field initializer, so it is already set when this body runs; the database
     * provider and getUserAgent both rely on it.
     */
    public CacheDataSourceManager() {
        if (cache == null) {
            File file = new File(PlayerUtils.getCacheDirPath());
            if (!file.exists()) {
                file.mkdirs();
            }
            // 80 MB unless configured otherwise.
            cache = new SimpleCache(file,
                    new LeastRecentlyUsedCacheEvictor(
                            MMSApolloSetting.getMaxCacheSize(83886080L)),
                    new ExoDatabaseProvider(context));

        }

        // Must come after the cache is created, because the factory captures the cache reference.
        dataSourceFactory = createDataSourceFactory();
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        synchronized (extractorsFactory) {
            extractorsFactory.a = 1;
        }
        extractorConfig = extractorsFactory;
    }

    public String userAgent;

    public CacheDataSourceFactory createDataSourceFactory() {
        if (EndpointHttpConfig.instance == null) {
            synchronized (EndpointHttpConfig.class) {
                if (EndpointHttpConfig.instance == null) {
                    EndpointHttpConfig.instance = new EndpointHttpConfig();
                }
            }
        }
        // HTTP sources share the endpoint's OkHttp client, and each is given the listener below,
        // so network transfers feed the bandwidth counters.
        OkHttpClient okHttpClient = EndpointHttpConfig.instance.getOkHttpClient();
        OkHttpDataSourceFactory httpDataSourceFactory = new OkHttpDataSourceFactory(okHttpClient, getUserAgent(), transferListener);
        File cacheDir = new File(PlayerUtils.getCacheDirPath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Fragment size is configured in MB; 20 MB by default.
        long maxFileSize = 20971520L;
        try {
            // The preference holds megabytes, with -1 meaning unset. Any exception while reading
            // it falls to the catch and keeps 20 MB.
            int fragmentSizeMb = PreferenceHelper.getInstance(MediaHelper.instance.context).preferences.getInt("fragmentSize", -1);
            long fragmentSize;
            if (fragmentSizeMb != -1) {
                // The long literals widen the multiply so large values cannot overflow int. For
                // example, 5 gives 5 * 1024 * 1024 = 5242880 bytes per cache file.
                fragmentSize = fragmentSizeMb * 1024L * 1024L;
            } else {
                fragmentSize = 20971520L;
            }
            PlayerUtils.logMmsInfoWithTag("MMSApolloSetting",
                    "MAX_FILE_SIZE config from SP: " + fragmentSizeMb + " MB, finally return " + fragmentSize + " B");
            maxFileSize = fragmentSize;
        } catch (Throwable e) {
            // Keep the default fragment size.
        }
        // The sink factory splits written data into cache files of at most maxFileSize bytes.
        CacheDataSinkFactory cacheDataSinkFactory = new CacheDataSinkFactory(cache, maxFileSize);
        boolean playNonBlockOnCache = false;
        try {
            // Only the value 1 enables non-blocking play. An unset value (-1), any other value or
            // an exception leaves it false, so the flags become 3.
            int toggle = PreferenceHelper.getInstance(MediaHelper.instance.context).preferences.getInt("playNonBlockOnCacheToggle", -1);
            PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "PLAY_NON_BLOCK_ON_CACHE_TOGGLE config from SP: " + toggle);
            if (toggle == 1) {
                playNonBlockOnCache = true;
            }
        } catch (Throwable e) {
            PlayerUtils.logMmsError(e, "#getPlayNonBlockOnCacheToggle");
        }
        return new CacheDataSourceFactory(
                cache,
                httpDataSourceFactory,
                new a0(),
                cacheDataSinkFactory,
                // 2: ignore the cache on error; 3: additionally block on the cache.
                playNonBlockOnCache ? 2 : 3,
                null);
    }

    public String getUserAgent() {
        // The value is computed on the first call and reused after that; a null or empty result
        // would be computed again on the next call.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        userAgent = Util.getUserAgent(context, "exampleapp");
        return userAgent;
    }

    public final ExtractorsFactory extractorConfig;
    /**
     * Rates are in bits per millisecond, which equals kilobits per second, and stay 0 until the
     * first measurement. These fields are written from executor threads, and volatile makes the
     * writes visible to readers on other threads.
     */
    public volatile long totalBandwidth = 0L;
    public volatile long lastTotalRxBytes = 0;
    public volatile long lastMeasuredTime = 0;
    /**
     * Keyed by URI string, with the request start time in ms as the value. At 100 entries, adding
     * another URI drops the least recently used one.
     */
    public final LruCache<String, Long> hostRequestTimes = new LruCache<String, Long>(100);

    /**
     * Last address resolved for a transfer's host. It is overwritten on each successful lookup and
     * left unchanged when a lookup fails.
     */
    public String serverIp;
    public volatile long lastAppRxBytes = 0;
    public volatile long appBandwidth = 0L;

    public final Context context = PlayerUtils.appContext.getApplicationContext();

    public final TransferListener transferListener = new TransferListener() {
        @Override
        public void W(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        // Records the traffic counters when a transfer starts and resolves the server address.
        @Override
        public void M(final DataSource dataSource, final DataSpec dataSpec, boolean isNetwork) {
            // Posted to the IO executor so the counter reads and the blocking DNS lookup stay off
            // the calling thread.
            MediaHelper.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PlayerUtils.logMmsInfoWithTag("ExoPlayerManager", "onTransferStart " + dataSource.getUri());
                    // Baselines for the next measurement: the device-wide and per-app received
                    // byte totals, plus the time they were taken.
                    lastTotalRxBytes = android.net.TrafficStats.getTotalRxBytes();
                    if (context != null) {
                        int uid = PlayerUtils.getAppUid(context.getApplicationContext());
                        lastAppRxBytes = android.net.TrafficStats.getUidRxBytes(uid);  // 获取应用的总接收字节
                    }
                    lastMeasuredTime = System.currentTimeMillis();
                    PlayerUtils.logMmsInfoWithTag(
                            "ExoPlayerManager", "onTransferStart " + dataSource.getUri() + " mlastTotalDownloadbytes : " + lastTotalRxBytes + " mLastMeassuredTime = " + lastMeasuredTime + " mLastAppDownloadBytes = " + lastAppRxBytes);
                    if (dataSource.getUri() != null) {
                        try {
                            hostRequestTimes.put(dataSource.getUri().toString(), System.currentTimeMillis());
                            // Blocking DNS lookup of the URI's host. A failed lookup throws, is
                            // only printed, and leaves serverIp as it was.
                            InetAddress resById = InetAddress.getByName(dataSource.getUri().getHost());
                            serverIp = resById.getHostAddress();
                            PlayerUtils.logMmsInfoWithTag("ExoPlayerManager", "serverIP: " + serverIp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        }

        // Estimates the total and the app download bandwidth since the last measurement.
        @Override
        public void g(final DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
            MediaHelper.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long currentTotalRxBytes = android.net.TrafficStats.getTotalRxBytes();
                        long currentTime = System.currentTimeMillis();
                        // Calls less than 2 s after the last measurement return without touching
                        // the baselines, so the window keeps growing until at least 2 s have
                        // passed. Math.abs also skips the call when the clock stepped back by less
                        // than 2 s.
                        if (Math.abs(currentTime - lastMeasuredTime) < 2000) {
                            return;
                        }

                        long timeDiff = currentTime - lastMeasuredTime;
                        if (context != null) {
                            int uid = PlayerUtils.getAppUid(context.getApplicationContext());
                            long appRxBytes = android.net.TrafficStats.getUidRxBytes(uid);
                            if (timeDiff > 0) {
                                // Example: 500000 bytes received over 4000 ms gives 500000 * 8 /
                                // 4000 = 1000 bits/ms, which is 1000 kbit/s.
                                appBandwidth = (appRxBytes - lastAppRxBytes) * 8 / timeDiff;
                                lastAppRxBytes = appRxBytes;
                            }
                        }
                        if (timeDiff > 0) {
                            totalBandwidth = (currentTotalRxBytes - lastTotalRxBytes) * 8 / timeDiff;
                        }
                        PlayerUtils.logMmsInfoWithTag("ExoPlayerManager", "onBytesTransferred:   currentTotalBytes: " + currentTotalRxBytes + " mlastTotalDownloadbytes " + lastTotalRxBytes + " diff bytes = " + (currentTotalRxBytes - lastTotalRxBytes) + " currentTime = " + currentTime + " totalDownloadBandwidth = " + totalBandwidth);
                        // If the clock went back by 2 s or more, timeDiff is negative and no rate
                        // is computed, but the baselines are still reset here to start the next
                        // interval.
                        lastTotalRxBytes = currentTotalRxBytes;
                        lastMeasuredTime = currentTime;
                        PlayerUtils.logMmsInfoWithTag("ExoPlayerManager", "onTransferEnd " + dataSource.getUri());
                    } catch (Exception e) {
                        // Exceptions are logged and dropped, so the previous rates stay in place.
                        PlayerUtils.logMmsDebug(e.toString());
                    }
                }
            });
        }
    };

}

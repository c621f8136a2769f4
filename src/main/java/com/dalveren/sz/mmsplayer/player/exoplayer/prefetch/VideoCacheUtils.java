/*
 * Resolves media URLs, optionally through an MMS data lookup, and then starts, aborts, measures or
 * clears prefetched video cache data. Each step uses one of two cache paths: the path is picked by
 * the per-scene player type from getPlayerType, where type 3 goes to the MMC cache helpers and any
 * other value goes to the Exo cache held by CacheDataSourceManager. resolveMmsUrl is the shared
 * entry point, and it records a PlaybackInfo per resolved URL in videoInfos. reportPreDownload
 * later reads videoInfos back to enrich its event, and it tags the event "use_mmsdata:1" when an
 * entry exists. prefetchAbortFlags maps each resolved URL to the AtomicBoolean that abortPrefetch
 * raises.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.android.exoplayer2.upstream.cache.l;
import com.google.android.exoplayer2.upstream.cache.u;
import com.google.android.exoplayer2.upstream.q;
import com.google.gson.Gson;
import com.velviria.player.videocache.MMCVideoCacheUtil;
import com.dalveren.sz.endpoint.endpointservice.manager.MMSDataManager;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.MMSApolloSetting;
import com.dalveren.sz.mmsplayer.player.common.PlaybackInfo;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.vodplayerreport.MMCVodPlayerReport;
import com.dalveren.vodplayerreport.VodCommonInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class VideoCacheUtils {

    /**
     * Keyed by resolved URL, not the caller's mmsUrl. abortPrefetch sets the flag to true before
     * dropping the entry, so any holder of the same AtomicBoolean still sees the abort after the
     * removal.
     */
    public static ConcurrentHashMap<String, AtomicBoolean> prefetchAbortFlags = new ConcurrentHashMap<>();
    /**
     * Filled only by resolveMmsUrl, and only on a URL's first resolution, so the first traceId and
     * metadata stay for that URL for the life of the process.
     */
    public static ConcurrentHashMap<String, PlaybackInfo> videoInfos = new ConcurrentHashMap<>();

    /**
     * The URL is resolved exactly as prefetchVideo resolves it, so the flag and cache keys match
     * the ones used when the prefetch started.
     */
    public static void abortPrefetch(String mmsUrl, int sceneId, int bizId, String mmsData) {
        int mPlayerType = getPlayerType(sceneId, mmsData != null);
        UrlResult urlResult = resolveMmsUrl(mmsUrl, mmsData, sceneId);
        String finalUrl = urlResult != null ? urlResult.getUrl() : "";
        if (TextUtils.isEmpty(finalUrl)) {
            PlayerUtils.logMmsDebug("VideoCacheUtils #abortPrefetch mmsUrl is null!  " +
                    "url: " + mmsUrl + " mmsData: " + mmsData + " sceneId: " + sceneId + " bizId: " + bizId);
            return;
        }

        PlayerUtils.logMmsInfoWithTag("VideoCacheUtils",
                "abortPrefetch " + mmsData + " playerType " + mPlayerType);
        // For player type 3 the MMC cache is initialised on demand, and MMCVideoCacheUtil.abort is
        // called only once MmcCacheHelper reports the cache as ready.
        if (mPlayerType == 3) {
            AtomicBoolean abortFlag = prefetchAbortFlags.get(finalUrl);
            if (abortFlag != null) {
                abortFlag.set(true);
            }

            PlayerUtils.logMmsInfoWithTag("VideoCacheUtils",
                    "abortPrefetchWithMmc " + finalUrl);
            prefetchAbortFlags.remove(finalUrl);
            MmcCacheHelper.initCache();
            if (MmcCacheHelper.cacheReady && finalUrl != null) {
                if (!TextUtils.isEmpty(finalUrl)) {
                    MMCVideoCacheUtil.abort(finalUrl);
                }
            }
        } else {
            AtomicBoolean abortFlag = prefetchAbortFlags.get(finalUrl);
            if (abortFlag != null) {
                abortFlag.set(true);
            }
            PlayerUtils.logMmsInfoWithTag("VideoCacheUtils",
                    "abortPrefetch " + finalUrl);
            prefetchAbortFlags.remove(finalUrl);
        }
    }

    /**
     * Chooses a preload byte size, then hands an MMC or Exo task to the shared cached executor and
     * returns at once without waiting for it.
     */
    public static void prefetchVideo(String mmsUrl, long sizeKB, long duration, String mmsData, int sceneId, int bizId) {

        int mPlayerType = getPlayerType(sceneId, mmsData != null);
        UrlResult urlResult = resolveMmsUrl(mmsUrl, mmsData, sceneId);
        String finalUrl = urlResult != null ? urlResult.getUrl() : "";
        if (TextUtils.isEmpty(finalUrl)) {
            PlayerUtils.logMmsDebug("VideoCacheUtils #prefetchVideo mmsUrl is null!  " +
                    "url: " + mmsUrl + " size: " + sizeKB + " duration: " + duration + " mmsData: " + mmsData + " sceneId: " + sceneId + " bizId: " + bizId);
            return;
        }
        long size = (urlResult != null ? urlResult.size : 0);

        // Example: with no size from MMS data and sizeKB 200, the size is 204800 bytes. With
        // sizeKB 0 it falls back to 307200 bytes. A size of 500000 from MMS data is capped to
        // 307200.
        if (size == 0) {
            long userSize = sizeKB * 1024;
            //使用用户传递的预加载长度，未传时兜底300KB
            size = userSize > 0 ? userSize : 300 * 1024;
        } else {
            //使用mmsdata返回的长度，最大不超过300KB
            size = Math.min(size, 300 * 1024);
        }

        if (mPlayerType == 3) {
            MmcPrefetchTask task = new MmcPrefetchTask(finalUrl, size, duration, sceneId, bizId);
            MediaHelper.getCachedExecutor().execute(task);
        } else {
            // The Exo task gets duration as its preload time and the chosen byte size. The sceneId
            // and bizId are passed only to the MMC task.
            long finalPrePreloadTime = duration;
            long finalPreloadSize = size;
            ExoPrefetchTask task = new ExoPrefetchTask(finalUrl, finalPreloadSize, finalPrePreloadTime);
            MediaHelper.getCachedExecutor().execute(task);
        }
    }

    /**
     * Clears both caches regardless of the current player type. The Exo cache is cleared only if
     * it exists, and the MMC cache only if it becomes ready after initCache.
     */
    public static void clearAllCache() {
        Objects.requireNonNull(CacheDataSourceManager.getInstance());
        u cache = CacheDataSourceManager.instance.cache;
        if (cache != null) {
            // Keys are copied into a separate set while holding the cache's monitor. The per-key
            // calls to l.f then run outside the lock, over a snapshot rather than the live key
            // set.
            Set<String> keys = new HashSet<>();
            synchronized (cache) {
                AppKitTools.checkState(true);
                keys.addAll(cache.c.a_4.keySet());
            }

            if (keys.size() > 0) {
                for (String key : keys) {
                    l.f(cache, key);
                }
            }
        }
        MmcCacheHelper.initCache();
        if (MmcCacheHelper.cacheReady) {
            MMCVideoCacheUtil.deleteAllCache(true);
        }
    }

    /**
     * Returns the first valid entry from the MMS lookup, carrying its own URL and size. In every
     * other case it falls back to a UrlResult wrapping the given url: empty mmsData, a null or
     * empty lookup result, no valid entries, an empty first URL, or any exception. It therefore
     * never returns null.
     */
    public static UrlResult resolveMmsUrl(String url, String mmsData, int sceneId) {
        UrlResult urlResult = new UrlResult(url);
        try {
            if (!TextUtils.isEmpty(mmsData)) {
                Gson gson = new Gson();
                MmsData mmsDataResult = gson.fromJson(mmsData, MmsData.class);
                // The lookup receives the raw mmsData string, the vid parsed from it, the current
                // network type from the app context and the scene id.
                String resultJson = MMSDataManager.getInstance().fetchMMSDataUrl2(
                        mmsData, mmsDataResult.vid, 0, MediaHelper.getNetworkType(PlayerUtils.appContext), sceneId);
                if (resultJson == null || TextUtils.isEmpty(resultJson)) {
                    return urlResult;
                }

                List<UrlResult> urlList = parseUrlResults(resultJson);
                if (!urlList.isEmpty()) {
                    String finalUrl = urlList.get(0).getUrl();
                    if (TextUtils.isEmpty(finalUrl)) {
                        return urlResult;
                    }
                    // Only the first entry's URL is recorded, with urlIndex 0 and the duration and
                    // vid taken from the caller's mmsData rather than from the result.
                    if (!videoInfos.containsKey(finalUrl)) {
                        PlaybackInfo playbackInfo = new PlaybackInfo();
                        playbackInfo.urlIndex = 0;
                        playbackInfo.duration = mmsDataResult.duration;
                        playbackInfo.vid = mmsDataResult.vid;
                        videoInfos.put(finalUrl, fillVideoInfo(playbackInfo, urlList.get(0)));
                    }

                    return urlList.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    /**
     * The JSON is read twice. Gson maps the whole object to MmsData only to obtain vid, while the
     * "data" field is extracted as a string and deserialised separately into a list of UrlResult.
     */
    public static List<UrlResult> parseUrlResults(String jsonData) {
        try {
            Gson gson = new Gson();
            MmsData result = gson.fromJson(jsonData, MmsData.class);
            PlayerUtils.logMmsInfoWithTag("VideoCacheUtils", "mmsdata result from rn:" + jsonData);
            JSONObject jsonObject = new JSONObject(jsonData);
            String dataJson = jsonObject.optString("data");
            Type urlResultType = new UrlResultListType().getType();
            List<UrlResult> urlList = gson.fromJson(
                    dataJson,
                    urlResultType
            );

            // If "data" is absent, optString yields an empty string, which Gson turns into null,
            // so the method returns an empty list rather than failing.
            if (urlList == null || urlList.isEmpty()) return new ArrayList<>();
            List<UrlResult> validUrls = new ArrayList<>();
            // Entries with an empty url are dropped, and each surviving entry is stamped with the
            // top-level vid. Any parse exception yields an empty list.
            for (UrlResult urlResult : urlList) {
                if (!TextUtils.isEmpty(urlResult.url)) {
                    urlResult.vid = result.vid;
                    validUrls.add(urlResult);
                }
            }
            return validUrls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Numeric keys are parsed from their string values. A non-numeric value throws out of this
     * method before anything is reported.
     */
    public static void reportPreDownload(HashMap<String, String> hm, int sceneId, int bizId) {
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : hm.entrySet()) {
            boolean isInt = entry.getKey().equals("error_code") || entry.getKey().equals("dns_cost") || entry.getKey().equals("preload_cost") || entry.getKey().equals("first_pkg_cost") || entry.getKey().equals("video_download_speed") || entry.getKey().equals("app_transfer_speed") || entry.getKey().equals("device_transfer_speed");
            if (isInt) {
                data.putInt(entry.getKey(), Integer.parseInt(entry.getValue()));
            } else if (entry.getKey().equals("cached_file_size")) {
                data.putLong(entry.getKey(), Long.parseLong(entry.getValue()));
            } else {
                data.putString(entry.getKey(), entry.getValue());
            }
        }
        // Derives the action from the error code. Example: error_code 6 or 8 gives action 2, any
        // other error_code gives action 1, and no error_code gives action 0.
        if (data.containsKey("error_code") && (data.getInt("error_code") == 8 || data.getInt("error_code") == 6)) {
            data.putInt("action", 2);
        } else if (data.containsKey("error_code")) {
            data.putInt("action", 1);
        } else {
            data.putInt("action", 0);
        }
        // preload_cost is moved to the "cost" key so that it is not sent under its original name.
        if (data.containsKey("preload_cost")) {
            data.putInt("cost", data.getInt("preload_cost"));
            data.remove("preload_cost");
        }
        boolean ex = false;
        // Without preload_url there is no key for videoInfos, so the built bundle is discarded and
        // nothing is reported.
        if (!data.containsKey("preload_url")) return;
        String preloadUrl = data.getString("preload_url");
        VodCommonInfo vodCommon;
        PlaybackInfo playbackInfo = videoInfos.containsKey(preloadUrl) ? videoInfos.get(preloadUrl) : null;
        // A URL resolved earlier through MMS data gets the full stored metadata and its fixed
        // traceId. Any other URL gets only the URL and a new random trace id per report.
        if (playbackInfo != null) {
            vodCommon = new VodCommonInfo
                    .Builder()
                    .setVid(playbackInfo.vid)
                    .setUrl(playbackInfo.url)
                    .setDefn(playbackInfo.defn)
                    .setFps(0)
                    .setDuration(playbackInfo.duration)
                    .setVbitrate(playbackInfo.vbitrate)
                    .setAbitrate(playbackInfo.abitrate)
                    .setCodec(playbackInfo.codec)
                    .setFormat(playbackInfo.format)
                    .setUrl_index(playbackInfo.urlIndex)
                    .setTrace_id(playbackInfo.traceId)
                    .setWidth(playbackInfo.width)
                    .setHeight(playbackInfo.height)
                    .build();
            ex = true;
        } else {
            vodCommon = new VodCommonInfo
                    .Builder()
                    .setUrl(preloadUrl)
                    .setTrace_id(UUID.randomUUID().toString())
                    .build();
        }
        PlayerUtils.logMmsInfoWithTag(
                "VideoCacheUtils",
                "#reportMMCPreDownloadEvent bundle: " + data + ", " + "vodCommon: " + playbackInfo
        );
        MMCVodPlayerReport.reportPreDownloadEvent(
                PlayerUtils.appContext.getApplicationContext(),
                3,
                sceneId,
                bizId,
                ex ? "use_mmsdata:1" : "use_mmsdata:0",
                vodCommon, data
        );
    }

    /**
     * If no player type is configured for the scene, the type is selected first and the setting is
     * read again. A missing or non-numeric value after that gives 0, which sends callers down the
     * non-MMC path.
     */
    public static int getPlayerType(int sceneId, boolean useMmsData) {
        String playerType = MMSApolloSetting.getPlayerType(sceneId);
        if (playerType == null || TextUtils.isEmpty(playerType)) {
            MMSApolloSetting.selectPlayerType(sceneId, useMmsData);
        }
        int playerTypeInt;
        try {
            playerTypeInt = Integer.parseInt(Objects.requireNonNull(MMSApolloSetting.getPlayerType(sceneId)));
        } catch (Exception e) {
            e.printStackTrace();
            playerTypeInt = 0;
        }
        return playerTypeInt;
    }

    /**
     * A null urlResult leaves the PlaybackInfo unchanged. Otherwise the fields are copied across,
     * with format turned into a string, bitrate stored as vbitrate and a new random traceId
     * assigned.
     */
    public static PlaybackInfo fillVideoInfo(PlaybackInfo playbackInfo, UrlResult urlResult) {
        if (urlResult != null) {
            playbackInfo.format = String.valueOf(urlResult.format);
            playbackInfo.codec = urlResult.codecName;
            playbackInfo.url = urlResult.url;
            playbackInfo.traceId = UUID.randomUUID().toString();
            playbackInfo.defn = urlResult.defn;
            playbackInfo.width = urlResult.width;
            playbackInfo.height = urlResult.height;
            playbackInfo.abitrate = urlResult.abitrate;
            playbackInfo.vbitrate = urlResult.bitrate;
        }

        return playbackInfo;
    }

    /**
     * Always uses scene 12401 and no MMS data, so the resolve step skips the lookup and wraps
     * mmsUrl directly.
     */
    public static long queryCachedSize(String mmsUrl) {
        int mPlayerType = getPlayerType(12401, false);
        // A result of -1 means no usable URL. A result of 0 on the Exo path means the lookup
        // threw.
        long size = -1;
        UrlResult urlResult = resolveMmsUrl(mmsUrl, null, 12401);
        String finalUrl = urlResult != null ? urlResult.getUrl() : "";
        if (TextUtils.isEmpty(finalUrl)) {
            PlayerUtils.logMmsDebug("VideoCacheUtils #queryCachedSize mmsUrl is null!  " +
                    "url: " + mmsUrl + " mmsData: " + null + " sceneId: " + 12401 + " bizId: " + 124);
            return size;
        }

        if (mPlayerType == 3) {
            size = MmcCacheHelper.getCachedSize(finalUrl);
        } else {
            try {
                Uri uri = Uri.parse(finalUrl);
                q newDataSpec = new q(uri);
                Objects.requireNonNull(CacheDataSourceManager.getInstance());
                // The cached size is the second element of the pair that l.c returns for a spec
                // built only from the URI.
                Pair<Long, Long> result = l.c(newDataSpec, CacheDataSourceManager.instance.cache, null);
                PlayerUtils.logMmsInfoWithTag("ExoVideoCache",
                        "queryCachedSize url: " + finalUrl + " size: " + result.second);
                size = result.second;
            } catch (Exception e) {
                PlayerUtils.logMmsError(e, "#queryCachedSize");
                size = 0;
            }
        }
        PlayerUtils.logMmsInfoWithTag("VideoCacheUtils",
                "#queryCachedSize size: " + size + " B finalUrl: " + finalUrl + " url: " + mmsUrl + " " +
                        "mmsData: " + null + " sceneId: " + 12401 + " bizId: " + 124 + " playerType: " + mPlayerType);
        return size;
    }
}

/*
 * Exposes prefetch, abort and clear to React Native JavaScript under the name returned by getName.
 * prefetch and abort take a JSON array string, parse it with Jsonable into model arrays, and pass
 * each entry to VideoCacheUtils. clear runs VideoCacheUtils.clearAllCache on MediaHelper's cached
 * executor. Each method resolves its promise with null whatever happens, so failures show up only
 * in the logs.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.navigator.Jsonable;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;

public class MmsPlayerPrefetchModule extends ReactContextBaseJavaModule {

    private static final String TAG = "MMSPlayerPrefetchModule";

    /**
     * The name JavaScript uses to look up this native module.
     */
    private static final String NAME = "MMSPlayerPrefetchModule";

    public MmsPlayerPrefetchModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void prefetch(String urlResults, Promise promise) {
        PlayerUtils.logMmsInfoWithTag(TAG, "prefetch " + urlResults);
        try {
            MmsPrefetchModel[] prefetchData = Jsonable.fromJson(
                    urlResults, MmsPrefetchModel[].class);
            // A null or empty array means there is nothing to do; a parse error goes to the catch
            // block.
            if (prefetchData != null && prefetchData.length > 0) {
                // One try wraps the whole loop, so an entry that throws stops the rest: if the
                // second of three fails, the third is never passed on.
                for (MmsPrefetchModel data : prefetchData) {
                    VideoCacheUtils.prefetchVideo(data.getUrl(), data.getSize(),
                            data.getDuration(), data.getMmsData(), data.getSceneId(), data.getBizId());
                }
            }
        } catch (Throwable e) {
            PlayerUtils.logMmsError(e, "prefetch error");
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void abort(String urlResults, Promise promise) {
        PlayerUtils.logMmsInfoWithTag(TAG, "abort " + urlResults);
        try {
            MmsPrefetchAbortModel[] prefetchData = Jsonable.fromJson(
                    urlResults, MmsPrefetchAbortModel[].class);
            // As in prefetch, a throwing entry stops the remaining aborts.
            if (prefetchData != null && prefetchData.length > 0) {
                for (MmsPrefetchAbortModel data : prefetchData) {
                    VideoCacheUtils.abortPrefetch(data.getUrl(), data.getSceneId(),
                            data.getBizId(), data.getMmsData());
                }
            }
        } catch (Throwable e) {
            PlayerUtils.logMmsError(e, "abort error");
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void clear(Promise promise) {
        // The work runs off the calling thread, and the promise resolves only after clearAllCache
        // returns or its failure has been logged.
        MediaHelper.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoCacheUtils.clearAllCache();
                } catch (Throwable e) {
                    PlayerUtils.logMmsError(e, "clear");
                }
                promise.resolve(null);
            }
        });
    }
}

/*
 * Builds the player's media source once and caches it in mediaSource, so later calls return the
 * same object even if url or looping change. Data source and extractor factories already set on
 * the fields are reused. Otherwise an OkHttp-backed factory is created and, when looping, wrapped
 * with the shared cache from ChatBaseUtils. loadControl and renderers are filled and reused by
 * SSZPlayerComponentFactory.
 */
package com.dalveren.sz.sszplayer;

import android.net.Uri;

import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.source.l;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.source.x;
import com.google.android.exoplayer2.t0;
import com.google.android.exoplayer2.upstream.a0;
import com.google.android.exoplayer2.upstream.n;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.exoplayer.ExoPlayerBase;
import com.dalveren.sz.exoplayer.MediaSourceProvider;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import okhttp3.OkHttpClient;

public class SSZMediaSourceProvider extends ExoPlayerBase implements MediaSourceProvider {

    public u mediaSource;
    /**
     * Kept apart from the inherited dataSourceFactory, which SSZPlayerComponentFactory fills
     * separately.
     */
    public n.a dataSourceFactory2;
    public i extractorsFactory;
    public e0 loadControl;
    public t0 renderers;

    public SSZMediaSourceProvider(PlayerBuilder builder) {
        super(builder);
    }

    @Override
    public u createMediaSource() {
        if (mediaSource == null) {
            if (dataSourceFactory2 == null) {
                OkHttpClient client = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
                // Falls back to a fresh default OkHttpClient when the network module supplies
                // none.
                if (client == null) {
                    client = new OkHttpClient();
                }
                com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory okHttpDataSourceFactory = new com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory(client,
                        com.google.android.exoplayer2.util.e0.u(context, "exampleMediaPlayer"), playerListener);

                com.google.android.exoplayer2.upstream.u defaultDataSourceFactory = new com.google.android.exoplayer2.upstream.u(context, playerListener, okHttpDataSourceFactory);

                // Only looping playback goes through the cache; non-looping sources use the
                // default factory directly.
                if (looping) {
                    com.google.android.exoplayer2.upstream.cache.b cache = ChatBaseUtils.getCache(context);
                    MediaUtils.logDebug("SSZMediaCacheComponentProvider", "buildCacheDataSource");
                    com.google.android.exoplayer2.upstream.cache.d cacheSinkFactory = new com.google.android.exoplayer2.upstream.cache.d(cache, 52428800L);
                    dataSourceFactory2 = new com.google.android.exoplayer2.upstream.cache.f(
                            cache,
                            defaultDataSourceFactory,
                            new a0(),
                            cacheSinkFactory,
                            3,
                            null,
                            null);
                } else {
                    dataSourceFactory2 = defaultDataSourceFactory;
                }
            }
            n.a dataSourceFactory = dataSourceFactory2;
            if (extractorsFactory == null)
                extractorsFactory = new com.google.android.exoplayer2.extractor.e();
            i extractorsFactory = this.extractorsFactory;
            // The inherited config is passed to the source as its load error policy.
            SSZLoadErrorPolicy loadErrorPolicy = config;

            AppKitTools.checkState(true);
            Uri videoUri = Uri.parse(url);

            // The source is built from the parsed url, the chosen data and extractor factories and
            // that policy; handler and errorListener are then handed to it before caching.
            l source = new x(videoUri, dataSourceFactory, extractorsFactory, loadErrorPolicy, null, 1048576, null);
            mediaSource = source;
            source.c(handler, errorListener);
        }
        return mediaSource;
    }
}

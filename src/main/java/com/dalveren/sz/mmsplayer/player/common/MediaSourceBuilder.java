/*
 * Turns a URL into what a player's setDataSource needs, depending on the player type. For type 0
 * it builds mediaSource: a local URL is opened directly and wrapped in a StreamDataSource, and a
 * remote URL goes through the shared cache data source factory. Types 1, 2 and 3 only keep the URL
 * in sourceUrl. Any other type leaves both fields null.
 */
package com.dalveren.sz.mmsplayer.player.common;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.source.r;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.upstream.z;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.datasource.CacheDataSource;
import com.dalveren.sz.mmsplayer.player.exoplayer.datasource.CacheDataSourceFactory;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.StreamDataSource;

public class MediaSourceBuilder {

    public String url;
    public u mediaSource;
    /**
     * Empty header listener handed to the shared factory when a remote type-0 source is built.
     */
    public CacheDataSource.HeaderListener transferListener = new CacheDataSource.HeaderListener() {
    };
    public String sourceUrl;

    public MediaSourceBuilder(String url, int playerType, boolean isLocal) {
        if (playerType == 0) {
            if (isLocal) {
                i extractorConfig = CacheDataSourceManager.getInstance().extractorConfig;
                Uri uri = Uri.parse(url);
                q dataSpec = new q(uri);
                z dataSource = new z();
                try {
                    // A URI without a path is logged instead of opened, and a failed open is
                    // caught and logged too; in both cases the source is still built below.
                    if (dataSpec.a_4.getPath() != null) {
                        dataSource.c(dataSpec);
                    } else {
                        PlayerUtils.logMmsError(new NullPointerException("url is: " + url), "#PlayerPool Internal Error!!!!");
                    }
                } catch (z.a e) {
                    PlayerUtils.logMmsError(e, "Internal Error!!!! " + url);
                }
                StreamDataSource streamDataSource = new StreamDataSource(dataSource);
                mediaSource = new r(dataSource.f, streamDataSource, extractorConfig, null, null);
            } else {
                CacheDataSourceFactory dataSourceFactory = CacheDataSourceManager.getInstance().dataSourceFactory;
                // The factory is a shared instance, so this assignment replaces its listener for
                // every later user, not only for this builder.
                dataSourceFactory.listener = transferListener;
                mediaSource = PlayerUtils.buildMediaSource(url, dataSourceFactory);
            }
        } else if (playerType == 1 || playerType == 2 || playerType == 3) {
            sourceUrl = url;
        }
    }
}

/*
 * Builds media sources for a stored URL using one factory that is configured in the constructor.
 * setUrl stores the address, and each createMediaSource call parses the current url into a new
 * source.
 */
package com.dalveren.sz.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.android.exoplayer2.source.x;
import com.google.android.exoplayer2.upstream.u;
import com.google.android.exoplayer2.util.e0;

public class ExoUrlSource implements MediaSourceProvider {

    public final Context context;
    public x.a mediaSourceFactory;

    public String url = "";

    public ExoUrlSource(Context context) {
        this.context = context;
        mediaSourceFactory = new x.a(
                new u(context, e0.u(context, "shopeeMediaPlayer"), null),
                new com.google.android.exoplayer2.extractor.e()
        );
        // The load error policy is installed right after the factory is created, before it has
        // produced any source.
        com.google.android.exoplayer2.upstream.x loadErrorPolicy = new com.google.android.exoplayer2.upstream.x();
        // 工厂创建过媒体源后不能再替换加载错误策略
        AppKitTools.checkState(!mediaSourceFactory.d);
        mediaSourceFactory.c = loadErrorPolicy;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public com.google.android.exoplayer2.source.u createMediaSource() {
        // Each call creates a new source from the current url, so setUrl must be called first for
        // a new address to take effect.
        return mediaSourceFactory.a(Uri.parse(url));
    }
}

/*
 * Lets a player set a URL and then obtain a media source built from it.
 */
package com.dalveren.sz.exoplayer;

import com.google.android.exoplayer2.source.u;

public interface MediaSourceProvider {

    u createMediaSource();

    void setUrl(String url);

}

/*
 * Holds one MediaSegment in a final field that cannot be reassigned after construction.
 */
package com.dalveren.sz.player.bean;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;

public class MediaWrapper {
    public final MediaSegment media;

    public MediaWrapper(MediaSegment media) {
        this.media = media;
    }
}

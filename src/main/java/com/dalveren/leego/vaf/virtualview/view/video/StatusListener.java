package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

/** Told when a video of the tree starts, pauses, completes or is released. */
public interface StatusListener {
    void onStart(VideoInfo videoInfo, VafContext context, ViewBase viewBase);

    void onPause(VideoInfo videoInfo, VafContext context, ViewBase viewBase);

    void onComplete(VideoInfo videoInfo, VafContext context, ViewBase viewBase);

    void onRelease(VideoInfo videoInfo, VafContext context, ViewBase viewBase);
}

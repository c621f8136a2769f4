package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.ArrayList;
import java.util.List;

/**
 * One template segment of a RenderDependOnVideoBehaviour: the template renderer, its span on the
 * export timeline in microseconds, the render indexes its inputs take (firstIndex to lastIndex,
 * overlayIndex for the video it lays over, -1 when it has none) and the sources that feed them.
 */
public class TemplateLayer {
    public final AbstractMediaRenderer asset;
    public final MediaRange range;
    public int firstIndex;
    public int lastIndex;
    public int overlayIndex = -1;
    public final List<FrameSource> behaviours = new ArrayList<>();

    public TemplateLayer(AbstractMediaRenderer asset, long startUs, long endUs) {
        this.asset = asset;
        this.range = new MediaRange(startUs, endUs);
    }
}

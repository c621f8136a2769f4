package com.dalveren.sz.mediasdk.cover;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;

/**
 * The renderer that the cover picker's action draws through. It spans the whole video
 * (durationMicros) and outputs at the default spec size.
 */
public class CoverMediaSource extends AbstractMediaRenderer {

    public final int durationMicros;

    public CoverMediaSource(int durationMicros) {
        this.durationMicros = durationMicros;
    }

    @Override
    public int getDurationMicroTime() {
        return durationMicros;
    }
}

package com.dalveren.sz.mediasdk.mediaexport;

import com.dalveren.sz.videoengine.export.ExportTarget;

import java.util.ArrayList;

/**
 * What an export draws: the output size, the layers in drawing order, the span they cover, the
 * spans left blank, and the offscreen target they are drawn into.
 */
public class ExportContext {
    public final ExportTarget exportTarget;
    public final ArrayList<ExportLayer> layers = new ArrayList<>();
    public final ArrayList<TimeGate> timeGates = new ArrayList<>();
    public int width;
    public int height;
    /** Lowered by the first layer added, so it starts above any time. */
    public long startTime = Long.MAX_VALUE;
    public long endTime;

    public ExportContext(ExportTarget exportTarget) {
        this.exportTarget = exportTarget;
    }

    public void release() {
        if (exportTarget.framebuffer != null) {
            exportTarget.framebuffer.release();
            exportTarget.framebuffer = null;
        }
    }
}

/*
 * Bundles the inputs of one export step: the edit entity, the step's position among sequenceCount
 * steps, and the builder passed as the export callback. All four are fixed at construction, and
 * the class is typed as a PassThroughExportThread fallback processor.
 */
package com.dalveren.sz.mediasdk.ui.util;

import com.dalveren.sz.mediasdk.export.PassThroughExportThread;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class ExportTaskParams implements PassThroughExportThread.FallbackProcessor {
    public final MediaEditBottomBarEntity editEntity;
    public final int sequenceIndex;
    public final int sequenceCount;
    public final VideoExporter.ExportBuilder exportCallback;

    public ExportTaskParams(
        MediaEditBottomBarEntity editEntity,
        int sequenceIndex,
        int sequenceCount,
        VideoExporter.ExportBuilder exportCallback) {
        this.editEntity = editEntity;
        this.sequenceIndex = sequenceIndex;
        this.sequenceCount = sequenceCount;
        this.exportCallback = exportCallback;
    }

}

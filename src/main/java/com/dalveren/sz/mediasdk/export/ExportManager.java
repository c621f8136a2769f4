/*
 * Builds export layers and registers them in a single ExportContext, whose ExportRenderer and
 * Action are wired up in the constructor. Each new layer takes the next value of a running counter
 * as its index. It is either appended to the context's top-level layers, which widens the
 * context's start and end times to cover it, or added as a child of a given parent. A frame
 * source, when present, receives a record for the layer and joins the Action's child behaviours.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.mediaexport.ExportContext;
import com.dalveren.sz.mediasdk.mediaexport.ExportLayer;
import com.dalveren.sz.mediasdk.mediaexport.ExportRenderer;
import com.dalveren.sz.mediasdk.mediaexport.TimeRange;
import com.dalveren.sz.mediasdk.mediaexport.VertexCoords;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.behaviurs.TextureBehaviour;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.decode.StPngDecoder;
import com.dalveren.sz.videoengine.decode.texture.VideoFrameProvider;
import com.dalveren.sz.videoengine.export.ExportOptions;
import com.dalveren.sz.videoengine.export.ExportTarget;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.Arrays;

/**
 * description: 导出层管理，负责创建导出图层并登记到导出队列中。
 */
public class ExportManager {
    /**
     * Next layer index, starting at 0 and raised once per enqueueExport call, so indices follow
     * call order.
     */
    public int counter;
    public final ExportContext exportQueue;
    public final ExportRenderer exportDispatcher;
    public final Action actions;
    public final TextureCache extension;

    /**
     * Order matters: the renderer wraps the context and the Action wraps the renderer.
     */
    public ExportManager() {
        exportQueue = new ExportContext(new ExportTarget());
        exportDispatcher = new ExportRenderer(exportQueue);
        actions = new Action(exportDispatcher);
        extension = new TextureCache();
    }

    /**
     * 以主导出选项添加一个顶层图层
     */
    public ExportLayer exportPrimary(ExportLayer parent, TimeRange timeRange, FrameSource source, VertexCoords coords, int renderType) {
        // The parent argument is not passed on, so the layer always lands at the top level; the
        // only difference from exportSecondary is the boolean given to ExportOptions.
        return enqueueExport(null, timeRange, source, coords, new ExportOptions(true, renderType));
    }

    /**
     * 以次导出选项添加一个顶层图层
     */
    public ExportLayer exportSecondary(ExportLayer parent, TimeRange timeRange, FrameSource source, VertexCoords coords, int renderType) {
        return enqueueExport(null, timeRange, source, coords, new ExportOptions(false, renderType));
    }

    /**
     * @param parent 父图层，为空时添加到导出队列的顶层
     * @param timeRange 该图层需要显示的时间
     * @param source 需要显示的视频数据
     * @param coords 视频合成在画布上的投影信息
     * @param dispatcher 导出选项
     * @return layer
     */
    public ExportLayer enqueueExport(ExportLayer parent, TimeRange timeRange, FrameSource source, VertexCoords coords, ExportOptions dispatcher) {
        ExportLayer layer = new ExportLayer();
        layer.layerIndex = counter;
        layer.timeRange = timeRange;
        layer.glDrawer = dispatcher;
        layer.vertexCoords = coords;
        if (parent == null) {
            ExportContext context = exportQueue;
            ExportLayer[] layers = {layer};
            // 更新导出队列的起止时间
            for (ExportLayer item : layers) {
                TimeRange range = item.timeRange;
                long start = range.startMicroTime;
                if (start < context.startTime) {
                    context.startTime = start;
                }
                long end = range.endMicroTime;
                if (end > context.endTime) {
                    context.endTime = end;
                }
            }
            context.layers.addAll(Arrays.asList(layers));
        } else {
            // Child layers leave the queue's start and end times unchanged.
            parent.children.add(layer);
        }
        if (source != null) {
            MediaRange mediaRange = new MediaRange(timeRange.startMicroTime, timeRange.endMicroTime);
            // The source gets a record built from this layer's counter value, the constant 2 and
            // the layer's time range, then is registered with the Action so it takes part in the
            // export.
            source.submitFrame(new FrameRecord(counter, 2, mediaRange));
            actions.childrenBehaviours.add(source);
        }
        // Raised only after the record is built, so the record and the layer carry the same index.
        counter++;
        return layer;
    }

    /**
     * 创建贴纸的纹理行为
     */
    public TextureBehaviour createTextureBehaviour(String path, boolean multiThread) {
        // Logs the threading flag, then wraps an StPngDecoder-backed VideoFrameProvider for the
        // path in a TextureBehaviour.
        MediaUtils.logInfo("media_sdk", String.format("Export STTextureBehavior useMultiThread = %s", multiThread));
        return new TextureBehaviour(new VideoFrameProvider(path, new StPngDecoder(), multiThread));
    }
}

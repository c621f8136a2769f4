package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import com.dalveren.sz.mediasdk.trim.timelinetrim.SSZDeviceParams;
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor;
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset;
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZTimeRange;
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZTimelineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

/**
 * The timeline as drawn: one segment per project asset, laid end to end in pixels at the current
 * scale (position 0 is the timeline start), the scroll position, the thumbnails of each asset, and
 * the live data the trim views share (the last trimmed asset and edge, and whether a trim handle
 * is being dragged).
 */
public class SSZTimelineViewModel {

    private final SSZEditorGovernor editorGovernor;
    private final Map<Long, Map<Integer, Bitmap>> bitmapMap = new HashMap<>();
    private double scale = 1.0;
    private int scrollX;
    private int realTimeWidth;
    private final MutableLiveData<Integer> scrollXLiveData = new MutableLiveData<>();
    private final MutableLiveData<Triple<Long, Integer, Boolean>> clipAssetIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> decorViewMoved = new MutableLiveData<>(false);

    public SSZTimelineViewModel(SSZEditorGovernor editorGovernor, Map<Long, ? extends Map<Integer, Bitmap>> bitmaps) {
        this.editorGovernor = editorGovernor;
        if (bitmaps != null) {
            for (Map.Entry<Long, ? extends Map<Integer, Bitmap>> entry : bitmaps.entrySet()) {
                bitmapMap.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
        }
    }

    /** The segments of the project's assets at the current scale, in timeline order. */
    public List<SSZSegment> getSegments() {
        List<SSZSegment> segments = new ArrayList<>();
        int left = 0;
        for (SSZAsset asset : editorGovernor.getAssets()) {
            int right = left + SSZTimelineUtils.INSTANCE.time2Width(asset.getDuration(), scale);
            int clipStart = SSZTimelineUtils.INSTANCE.time2Width(asset.getClipStart(), scale);
            segments.add(new SSZVideoSegment(asset.getId(), left, right, asset.getPath(), clipStart));
            left = right;
        }
        return segments;
    }

    public SSZSegment getSegment(long id) {
        for (SSZSegment segment : getSegments()) {
            if (segment.getId() == id) {
                return segment;
            }
        }
        return null;
    }

    /** The segment under the scroll position, or null past the ends. */
    public SSZSegment getCurrentSegment() {
        for (SSZSegment segment : getSegments()) {
            if (segment.contains(scrollX)) {
                return segment;
            }
        }
        return null;
    }

    /** The part of the timeline on screen (the scroll position is at the screen's centre). */
    public SSZTimeRange getVisibleRange() {
        int halfScreen = SSZDeviceParams.INSTANCE.getSCREEN_WIDTH() / 2;
        return new SSZTimeRange(scrollX - halfScreen, scrollX + halfScreen);
    }

    public void updateTimelineRealWidth() {
        realTimeWidth = SSZTimelineUtils.INSTANCE.time2Width(editorGovernor.getProjectDuration(), scale);
    }

    /** The width of the whole project at the current scale, brought up to date on each read. */
    public int getRealTimeWidth() {
        updateTimelineRealWidth();
        return realTimeWidth;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
        updateTimelineRealWidth();
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
        scrollXLiveData.setValue(scrollX);
    }

    public MutableLiveData<Integer> getScrollXLiveData() {
        return scrollXLiveData;
    }

    /** The asset last trimmed, the edge (0 left, 1 right) and whether it stays selected. */
    public MutableLiveData<Triple<Long, Integer, Boolean>> getClipAssetIdLiveData() {
        return clipAssetIdLiveData;
    }

    /** True while a trim handle is being dragged. */
    public MutableLiveData<Boolean> isDecorViewMoved() {
        return decorViewMoved;
    }

    public Map<Integer, Bitmap> getBitmaps(long assetId) {
        return bitmapMap.get(assetId);
    }

    public Bitmap getBitmap(long assetId, int index) {
        Map<Integer, Bitmap> bitmaps = bitmapMap.get(assetId);
        return bitmaps == null ? null : bitmaps.get(index);
    }

    public void updateBitmap(long assetId, int index, Bitmap bitmap) {
        Map<Integer, Bitmap> bitmaps = bitmapMap.get(assetId);
        if (bitmaps == null) {
            bitmaps = new HashMap<>();
            bitmapMap.put(assetId, bitmaps);
        }
        bitmaps.put(index, bitmap);
    }

    public void removeBitmap(long assetId, int index) {
        Map<Integer, Bitmap> bitmaps = bitmapMap.get(assetId);
        if (bitmaps != null) {
            bitmaps.remove(index);
        }
    }
}

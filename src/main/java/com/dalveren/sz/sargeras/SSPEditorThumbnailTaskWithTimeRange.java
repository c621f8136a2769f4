/*
 * Generates thumbnails at evenly spaced times across one stored time range. Index i maps to the
 * middle of the i-th interval, with index 0 pinned to 0 and every time capped at tailingCluster.
 * initThumbnailTask stores the range, and the base-class helpers then receive it for index ranges,
 * task infos and native timeline updates. Three builders turn an index range into one request per
 * index: clip-less single mode, timeline video using each info's clip, and images, where every
 * request uses time 0.
 */
package com.dalveren.sz.sargeras;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorIndexRange;
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorCallback;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

import java.util.ArrayList;
import java.util.List;

public final class SSPEditorThumbnailTaskWithTimeRange extends SSPEditorThumbnailTaskBase {
    /**
     * Null until initThumbnailTask runs, and the overrides forward it unchanged, so calls made
     * before that pass null on.
     */
    private SSPEditorTimeRange timeRange;

    public SSPEditorThumbnailTaskWithTimeRange(SSPEditorThumbnailTaskConfig config, int invalidate) {
        super(config, invalidate);
        timeRange = null;
    }

    @Override
    public SSPEditorIndexRange indexRangeFromTimeRange(double maximumMediaTime) {
        return indexRangeFromTimeRange(timeRange, maximumMediaTime);
    }

    public void initThumbnailTask(String videoPath, SSPEditorTimeline timeline, SSPEditorTimeRange range, SSPEditorThumbnailGeneratorCallback callback) {
        timeRange = range;
        initTaskConfig(videoPath, timeline, callback);
    }

    @Override
    public List<SSPEditorThumbnailTaskInfo> getTaskInfoListFromTimeline(long tailingCluster, SSPEditorError error) {
        return getTaskInfosFromTimeline(tailingCluster, timeRange, error);
    }

    @Override
    public ArrayList<SSPEditorThumbnailRequest> assembleRequests4SingleMode(SSPEditorIndexRange range, long tailingCluster) {
        int end = range.location + range.length;
        // Capacity is end, not length, so a range at location 3 with length 4 (indices 3 to 6)
        // reserves 7 slots; only the size hint is affected.
        ArrayList<SSPEditorThumbnailRequest> requests = new ArrayList<>(end);

        long requestTime;
        SSPEditorIndexRange r4r;
        SSPEditorThumbnailRequest request;
        for (int i = range.location; i < end; i++) {
            requestTime = fetchTheRequestTimeByIndex(i, tailingCluster);
            // Each request carries its own index paired with the whole range's length, e.g. (5,
            // 4), not a one-slot range.
            r4r = new SSPEditorIndexRange(i, range.length);
            request = new SSPEditorThumbnailRequest(requestTime, r4r, null);
            // Compares the absolute index, so a range starting at 3 yields no first-frame request.
            request.setIsFirstFrame(i == 0);
            requests.add(request);
        }

        return requests;
    }

    @Override
    public ArrayList<SSPEditorThumbnailRequest> assembleRequests4TimelineVideo(SSPEditorThumbnailTaskInfo info, long tailingCluster) {
        SSPEditorIndexRange range = indexRangeFromTimeRange(info.range, tailingCluster);
        if (range == null) {
            String errorMessage = "IndexRange should not be null";
            SSPEditorLogger.e("SSPEditorThumbnailTask", errorMessage);
            callbackError(new SSPEditorError(-1, errorMessage));
            return null;
        }

        int begin = range.location;
        int end = begin + range.length;
        ArrayList<SSPEditorThumbnailRequest> requests = new ArrayList<>();

        long requestTime;
        SSPEditorIndexRange r4r;
        SSPEditorThumbnailRequest request;
        SSPEditorClip clip = info.clip;
        boolean isFirstIndex, isStartFromZero;
        for (int i = begin; i < end; i++) {
            requestTime = fetchTheRequestTimeByIndex(i, tailingCluster);
            r4r = new SSPEditorIndexRange(i, range.length);
            request = new SSPEditorThumbnailRequest(requestTime, r4r, clip);
            isFirstIndex = i == begin;
            // Does not depend on i: it is true only when the info range begins at the clip range
            // start and the display range starts at 0. For example, both starts at 2.0 with a
            // display start of 0 flag the request at begin.
            isStartFromZero = info.range.start == clip.getClipRange().start && clip.getDisplayRange().start == 0;
            // only the first index of a range starting at the clip's beginning is a first frame
            if (isFirstIndex && isStartFromZero) {
                request.setIsFirstFrame(true);
            }
            requests.add(request);
        }

        return requests;
    }

    @Override
    public ArrayList<SSPEditorThumbnailRequest> createGeneratorImageThumbnailTask(SSPEditorThumbnailTaskInfo info) {
        // The maximum media time is the clip's display duration scaled by 1e6, e.g. a duration of
        // 3.5 becomes 3,500,000.
        SSPEditorIndexRange range = indexRangeFromTimeRange(info.range, info.clip.getDisplayRange().duration * 1000.0 * 1000.0);
        if (range == null) {
            String errorMessage = "IndexRange should not be null";
            SSPEditorLogger.e("SSPEditorThumbnailTask", errorMessage);
            callbackError(new SSPEditorError(-1, errorMessage));
            return null;
        }
        int end = range.location + range.length;
        ArrayList<SSPEditorThumbnailRequest> requests = new ArrayList<>();

        SSPEditorThumbnailRequest request;
        SSPEditorIndexRange r4r;

        for (int i = range.location; i < end; i++) {
            r4r = new SSPEditorIndexRange(i, range.length);
            // Every image request uses time 0, and none is flagged as a first frame.
            request = new SSPEditorThumbnailRequest(0, r4r, info.clip);
            requests.add(request);
        }

        return requests;
    }

    @Override
    public void generatorUpdateTimeline(long tailingCluster, SSPEditorTimeline timeline) {
        nativeGeneratorUpdateTimeline(tailingCluster, timeline, timeRange);
    }

    /**
     * With getIntervalUs() at 1,000,000, index 0 gives 0, index 1 gives 1,500,000 and index 2
     * gives 2,500,000, or 2,000,000 when tailingCluster is 2,000,000; the cast truncates the
     * double result.
     */
    @Override
    public long fetchTheRequestTimeByIndex(int index, long tailingCluster) {
        // request the middle of each interval, capped at the given limit
        return index == 0 ? 0 : Math.min(((long) ((index * getIntervalUs()) + (getIntervalUs() * 0.5))), tailingCluster);
    }
}

/*
 * Generates thumbnails at an explicit list of times in seconds, mapping index i to mTimes[i] times
 * 1e6, truncated to a long. checkDurationBinding sorts the list and drops entries beyond
 * tailingCluster, and indexRangeFromTimeRange then spans whatever entries remain. Timeline-video
 * and image modes ignore the list and build exactly one request from each info's timestamp.
 */
package com.dalveren.sz.sargeras;

import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorIndexRange;
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorCallback;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SSPEditorThumbnailTaskWithTimes extends SSPEditorThumbnailTaskBase {
    /**
     * Holds the caller's array by reference until checkDurationBinding runs; its in-place sort
     * reorders that array before a filtered copy replaces it. The field is null before
     * initThumbnailTask.
     */
    private double[] mTimes;

    public SSPEditorThumbnailTaskWithTimes(SSPEditorThumbnailTaskConfig config, int invalidate) {
        super(config, invalidate);
    }

    @Override
    public SSPEditorIndexRange indexRangeFromTimeRange(double maximumMediaTime) {
        // Ignores maximumMediaTime and covers every stored time, so it reflects the tailingCluster
        // bound only after checkDurationBinding has run.
        return new SSPEditorIndexRange(0, mTimes.length);
    }

    public void initThumbnailTask(String videoPath, SSPEditorTimeline timeline, double[] times, SSPEditorThumbnailGeneratorCallback callback) {
        mTimes = times;
        initTaskConfig(videoPath, timeline, callback);
    }

    @Override
    public void checkDurationBinding(long tailingCluster) {
        // keep only the sorted times (in seconds) that do not exceed the limit (in microseconds)
        Arrays.sort(mTimes);

        List<Double> timeList = new ArrayList<>();
        for (int i = 0; i < mTimes.length; i++) {
            // Equal values are kept: with times {3.0, 0.5, 2.0} and tailingCluster 2,000,000, the
            // sorted list {0.5, 2.0, 3.0} becomes {0.5, 2.0}; duplicates survive.
            if (mTimes[i] * 1E06 <= tailingCluster) {
                timeList.add(mTimes[i]);
            }
        }
        double[] times = new double[timeList.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = timeList.get(i);
        }
        mTimes = times;
    }

    @Override
    public List<SSPEditorThumbnailTaskInfo> getTaskInfoListFromTimeline(long tailingCluster, SSPEditorError error) {
        return getTaskInfoListFromTimelineWithTimes(tailingCluster, mTimes, error);
    }

    @Override
    public ArrayList<SSPEditorThumbnailRequest> assembleRequests4SingleMode(SSPEditorIndexRange range, long tailingCluster) {
        int end = range.location + range.length;
        ArrayList<SSPEditorThumbnailRequest> requests = new ArrayList<>(end);

        long requestTime;
        SSPEditorIndexRange r4r;
        SSPEditorThumbnailRequest request;
        for (int i = range.location; i < end; i++) {
            requestTime = fetchTheRequestTimeByIndex(i, tailingCluster);
            r4r = new SSPEditorIndexRange(i, range.length);
            request = new SSPEditorThumbnailRequest(requestTime, r4r, null);
            // First-frame status follows the time, not the index, so every entry equal to 0 is
            // flagged, e.g. times {0.0, 0.0, 1.0} flag the first two requests.
            request.setIsFirstFrame(requestTime == 0);
            requests.add(request);
        }

        return requests;
    }

    @Override
    public ArrayList<SSPEditorThumbnailRequest> assembleRequests4TimelineVideo(SSPEditorThumbnailTaskInfo taskInfo, long tailingCluster) {
        double timestamp = taskInfo.timestamp;
        ArrayList<SSPEditorThumbnailRequest> requests = new ArrayList<>();
        // for timeline, only need one request
        SSPEditorClip clip = taskInfo.clip;
        // The cast truncates, e.g. 1.2345678 s becomes 1,234,567.
        long requestTime = (long) (timestamp * 1E06);
        // Always a one-slot range at index 0, wherever the timestamp falls.
        SSPEditorIndexRange r4r = new SSPEditorIndexRange(0, 1);
        SSPEditorThumbnailRequest request = new SSPEditorThumbnailRequest(requestTime, r4r, taskInfo.clip);
        // Flagged only when both the timestamp and the clip range start are exactly 0.
        request.setIsFirstFrame(timestamp == 0 && clip.getClipRange().start == 0);
        requests.add(request);

        return requests;
    }

    @Override
    public ArrayList<SSPEditorThumbnailRequest> createGeneratorImageThumbnailTask(SSPEditorThumbnailTaskInfo taskInfo) {
        ArrayList<SSPEditorThumbnailRequest> requests = new ArrayList<>();
        double timestamp = taskInfo.timestamp;
        long requestTime = (long) (timestamp * 1E06);
        SSPEditorClip clip = taskInfo.clip;
        SSPEditorIndexRange r4r = new SSPEditorIndexRange(0, 1);
        SSPEditorThumbnailRequest request = new SSPEditorThumbnailRequest(requestTime, r4r, taskInfo.clip);
        request.setIsFirstFrame(timestamp == 0 && clip.getClipRange().start == 0);
        requests.add(request);
        return requests;
    }

    @Override
    public void generatorUpdateTimeline(long tailingCluster, SSPEditorTimeline timeline) {
        nativeGeneratorUpdateTimelineWithTimes(tailingCluster, timeline, mTimes);
    }

    @Override
    public long fetchTheRequestTimeByIndex(int index, long tailingCluster) {
        // An index outside the array yields 0 instead of an exception, e.g. index 5 with three
        // times gives 0; tailingCluster is not applied here.
        return (index >= 0 && index < mTimes.length) ? (long) (mTimes[index] * 1E06) : 0;
    }
}

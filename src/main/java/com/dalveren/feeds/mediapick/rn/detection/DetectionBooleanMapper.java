/*
 * Builds a React Native map with one boolean under the given key for the detection record at the
 * given index of the controller's detectRecords. The value is true only when that record's human
 * info evaluates to a pending result. Every call writes a log line.
 */
package com.dalveren.feeds.mediapick.rn.detection;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.dalveren.feeds.mediapick.MediaUtils;
import com.dalveren.feeds.mediapick.data.DetectResult;

import kotlin.jvm.functions.Function2;

public final class DetectionBooleanMapper implements Function2<String, Integer, WritableMap> {
    public final MediaDetectionController presenter;

    @Override
    public WritableMap invoke(String key, Integer index) {
        WritableMap map = Arguments.createMap();
        // A missing record, or one without detect info, yields false without calling
        // evaluateDetectResult.
        if (presenter.detectRecords.get(index) != null
                && presenter.detectRecords.get(index).detectInfo != null) {
            DetectResult detectResult =
                    presenter.evaluateDetectResult(presenter.detectRecords.get(index).detectInfo.humanInfo);
            // Only the Pending subtype of DetectResult maps to true; every other result maps to
            // false.
            map.putBoolean(key, detectResult instanceof DetectResult.Pending);
        } else {
            map.putBoolean(key, false);
        }
        MediaUtils.logInfo("FeedMediaSelectModule", "MediaDetectionBoolean result called");
        return map;
    }

    public DetectionBooleanMapper(MediaDetectionController presenter) {
        this.presenter = presenter;
    }
}

/*
 * Turns the detection record at an index of the controller's detectRecords into a Jsonable
 * response for the React Native side. When the record, its detect info and its human info are all
 * present, the four body-part confidences are wrapped as success data. Otherwise the result is an
 * error with code 1. Both outcomes are logged.
 */
package com.dalveren.feeds.mediapick.rn.detection;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;
import com.dalveren.feeds.mediapick.MediaUtils;
import com.dalveren.feeds.mediapick.data.BodyPartDetectResult;
import com.dalveren.feeds.mediapick.data.Confidence;
import com.dalveren.sz.mediasdk.function.detect.bean.HumanInfo;

import kotlin.jvm.functions.Function2;

public final class DetectionResultMapper implements Function2<String, Integer, Jsonable>{
    public final MediaDetectionController presenter;

    @Override
    public Jsonable invoke( String date, Integer index ) {

        Jsonable result;

        // Check if result is valid
        if (presenter.detectRecords.get(index) != null && presenter.detectRecords.get(index).detectInfo != null && presenter.detectRecords.get(index).detectInfo.humanInfo != null) {
            HumanInfo detectResult = presenter.detectRecords.get(index).detectInfo.humanInfo;
            // Confidences are passed in the order face, hand, upper body, lower body, which is the
            // order BodyPartDetectResult receives them.
            result = ApiResponse.withData(new Confidence(new BodyPartDetectResult(detectResult.faceConfidence, detectResult.handConfidence, detectResult.upperBodyConfidence, detectResult.lowerBodyConfidence)));
            MediaUtils.logInfo("FeedMediaSelectModule", "MediaDetection"+result.toJson());
        } else {
            MediaUtils.logInfo("FeedMediaSelectModule", "MediaDetection" + "No detection result");
            // Error code 1 with the message "No detection result" is what callers receive for an
            // incomplete record.
            result = ApiResponse.withError( 1, "No detection result");
        }
        return result;
    }

    public DetectionResultMapper(MediaDetectionController presenter){
        this.presenter = presenter;
    }
}

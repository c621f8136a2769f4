package com.dalveren.feeds.mediapick.helper;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;

import java.util.Collections;

/**
 * Preloads the media SDK's human detection model, so the first rating media pick does not wait
 * for its download.
 */
public class HumanDetectModelHelper {

    public static void prepareHumanDetectModel() {
        FunctionPrepareConfig config = new FunctionPrepareConfig();
        config.setFunctionIds(Collections.singletonList(SSZFunctionID.HUMAN_DETECT));
        SSZMediaManager.getInstance().startPrepare(config);
    }
}

package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class HumanSegmentModelCallback implements FunctionListener {

    public final AbsHumanSegmentFunction function;

    public HumanSegmentModelCallback(AbsHumanSegmentFunction function) {
        this.function = function;
    }

    @Override
    public void onCompleted(int errorCode) {
        MediaUtils.logDebug("SSZAbsHumanSegmentFunction", "re-download model success!");
        function.setupModel();
    }

    @Override
    public void onProgressUpdate(float progress) {
    }
}

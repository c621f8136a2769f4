/*
 * Listener for a head segment model download that calls setupModel on its function once the
 * download finishes; progress updates are ignored.
 */
package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class HeadSegmentModelCallback implements FunctionListener {

    public final AbsHeadSegmentFunction function;

    public HeadSegmentModelCallback(AbsHeadSegmentFunction function) {
        this.function = function;
    }

    @Override
    public void onCompleted(int errorCode) {
        // errorCode is not checked, so the success message is logged and setupModel runs for every
        // outcome.
        MediaUtils.logDebug("SSZAbsHeadSegmentFunction", "re-download model success!");
        function.setupModel();
    }

    @Override
    public void onProgressUpdate(float progress) {
    }
}

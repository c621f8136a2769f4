/*
 * Runs detect() on the DetectData placed in the public detectData field and passes each result to
 * every registered listener. The volatile running flag is the only cancel state here. It is
 * checked before detecting and again before notifying, so a cancel() from another thread during
 * detection drops the callbacks.
 */
package com.dalveren.sz.mediasdk.function.detect.task;

import com.dalveren.sz.mediasdk.function.detect.bean.DetectData;
import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource2;
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam;

import java.nio.ByteBuffer;

public class DetectTask extends BaseDetectTask<DetectData> {

    public DetectData detectData;
    public volatile boolean running = true;

    public DetectTask(ByteBuffer byteBuffer) {
        super(DetectData.DEFAULT_TYPE, byteBuffer);
    }

    @Override
    public boolean isCancelled() {
        return !running;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void cancel() {
        this.running = false;
        super.cancel();
    }

    @Override
    public void execute() {
        // The field is read once into a local, so a reassignment during the run cannot change the
        // data between the checks and the detect call.
        DetectData data = this.detectData;
        if (data == null || !running) {
            return;
        }
        SSZDetectParam param = data.param;
        if (param == null) {
            return;
        }
        DetectResult result = detect(param);
        // Every result gets the same fixed media resource, replacing whatever detect() left in
        // that field.
        result.mediaResource = new DetectMediaResource2(3, "", 0, 0, false);

        // cancel() may have run while detect() was working, and returning here discards the
        // finished result.
        if (!running) {
            return;
        }
        for (BaseDetectTask.DetectListener listener : listeners) {
            listener.onDetect(this, param, result);
        }
    }
}

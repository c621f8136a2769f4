/*
 * Background callable that asks the media manager to prepare only the human segment function. The
 * given download callback is set as the prepare listener. LayoutItemClickListener queues it with
 * Task.callInBackground when the green screen layout needs its model.
 */
package com.dalveren.sz.mediasdk.ui.view.duet;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrepareHumanSegmentTask implements Callable {
    public final DuetLayoutPanelHelper.ModelDownloadCallback callback;

    public PrepareHumanSegmentTask(DuetLayoutPanelHelper.ModelDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object call() {
        DuetLayoutPanelHelper.ModelDownloadCallback modelDownloadCallback = callback;
        // The config's function list holds a single entry, HUMAN_SEGMENT.
        List<SSZFunctionID> arrayList = new ArrayList<>();
        arrayList.add(SSZFunctionID.HUMAN_SEGMENT);
        FunctionPrepareConfig functionPrepareConfig = new FunctionPrepareConfig();
        functionPrepareConfig.setFunctionIds(arrayList);
        functionPrepareConfig.listener = modelDownloadCallback;
        SSZMediaManager.getInstance().startPrepare(functionPrepareConfig);
        // Returns null; the task has no result value of its own.
        return null;
    }
}

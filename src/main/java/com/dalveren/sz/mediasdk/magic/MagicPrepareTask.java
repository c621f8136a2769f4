/*
 * Starts model preparation for a single function id and then, if the effect's tab still has a
 * listener, posts a downloading-state task to the main thread. The result of the prepare call
 * comes back through a MagicModelDownloadCallback built with the same helper, position, function
 * id, auto-apply flag, job id and entity.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;
import java.util.Map;

public final class MagicPrepareTask implements Runnable {
    public final NativeHomeCell helper;
    public final SSZFunctionID functionId;
    public final int position;
    public final boolean autoApply;
    public final String jobId;
    public final SSZMediaMagicEffectEntity entity;

    public MagicPrepareTask(NativeHomeCell helper, SSZFunctionID functionId, int position, boolean autoApply, String jobId, SSZMediaMagicEffectEntity entity) {
        this.helper = helper;
        this.functionId = functionId;
        this.position = position;
        this.autoApply = autoApply;
        this.jobId = jobId;
        this.entity = entity;
    }

    @Override
    public final void run() {
        ArrayList<SSZFunctionID> functionIds = new ArrayList<>();
        // The config takes a list, which here holds just this one function id.
        functionIds.add(functionId);
        FunctionPrepareConfig config = new FunctionPrepareConfig();
        config.setFunctionIds(functionIds);
        config.listener = new MagicModelDownloadCallback(helper, position, functionId, autoApply, jobId, entity);
        // Preparation starts first; the downloading state is posted only after startPrepare
        // returns.
        SSZMediaManager.getInstance().startPrepare(config);
        Map<String, NativeHomeCell.MagicEffectListener> listenerMap = helper.magicListCacheMap;
        // A tab with no listener in the helper's map gets no downloading state, though preparation
        // has already started.
        if (listenerMap != null && listenerMap.containsKey(entity.getTabId())) {
            MediaUtils.logInfo("MagicEffectHelper", "downloadModelFile: downloading model file, position = " + position);
            helper.runOnMainThread(new MagicDownloadingTask(helper, entity, position));
        }
    }
}

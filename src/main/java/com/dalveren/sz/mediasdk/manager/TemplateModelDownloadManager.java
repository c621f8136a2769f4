/*
 * Tracks downloads of template segmentation models keyed by function id and merges their callbacks
 * into one overall result for a single listener. downloadModel registers one prepare config per
 * id. Its listener counts completions, sets up the head or human segment model once it arrives,
 * and averages progress across all registered ids. The listener hears success once every
 * registered id has completed, and failure on the first failed id, after which all state is
 * cleared. Notifications are posted to the app-kit handler rather than called directly.
 */
package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.AbsHeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.AbsHumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.effect.TemplateHeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.effect.TemplateHumanSegmentFunction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.fragment.DownloadFailureTask;
import com.dalveren.sz.mediasdk.ui.fragment.DownloadProgressTask;
import com.dalveren.sz.mediasdk.ui.fragment.DownloadSuccessTask;
import com.dalveren.sz.mediasdk.ui.fragment.TemplateDownloadCallback3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TemplateModelDownloadManager {

    public interface DownloadListener {

    }

    /**
     * Registered ids with their configs; its size is the total that the completion count and the
     * progress average are measured against.
     */
    public final HashMap<SSZFunctionID, FunctionPrepareConfig> downloadTasks = new HashMap<>();
    /**
     * Must be a TemplateDownloadCallback3 when set, since each notification casts it to that type.
     */
    public DownloadListener listener;
    public int completedCount = 0;
    public float progress;
    public final HashMap<SSZFunctionID, Float> progressMap = new HashMap<>();

    public void downloadModel(SSZFunctionID functionId) {
        // A second request for the same id is ignored, so each id counts only once toward the
        // total.
        if (downloadTasks.containsKey(functionId)) {
            MediaUtils.logInfo("SSZTemplateModelDownloadManager", "already exist " + functionId.name());
            return;
        }
        ArrayList<SSZFunctionID> modelList = new ArrayList<>();
        modelList.add(functionId);
        FunctionPrepareConfig functionPrepareConfig = new FunctionPrepareConfig();
        functionPrepareConfig.setFunctionIds(modelList);
        FunctionListener functionListener = new FunctionListener() {
            @Override
            public void onCompleted(int code) {
                if (code == 0) {
                    MediaUtils.logInfo("media_sdk", String.format("download %s model success", functionId.name()));
                    completedCount++;
                    // Only these two ids have a model to set up here; other ids just count toward
                    // completion.
                    if (functionId == SSZFunctionID.TEMPLATE_HEAD_SEGMENT) {
                        AbsHeadSegmentFunction function = (TemplateHeadSegmentFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.TEMPLATE_HEAD_SEGMENT);
                        if (function != null) {
                            function.setupModel();
                        }
                    } else if (functionId == SSZFunctionID.TEMPLATE_HUMAN_SEGMENT) {
                        AbsHumanSegmentFunction function = (TemplateHumanSegmentFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.TEMPLATE_HUMAN_SEGMENT);
                        if (function != null) {
                            function.setupModel();
                        }
                    }

                    // Example: with two ids registered, the first success makes the count 1 and
                    // nothing is sent; the second makes it 2 and success is posted.
                    if (listener != null && completedCount == downloadTasks.size()) {
                        TemplateDownloadCallback3 callback = (TemplateDownloadCallback3) listener;
                        // notify the listener through the appkit handler
                        com.ixtefen.android.appkit.thread.AppThreads.getInstance().handler.post(new DownloadSuccessTask(callback));
                        MediaUtils.logInfo("media_sdk", "download model success");
                    }
                } else {
                    MediaUtils.logInfo("media_sdk", String.format("download %s model failure", functionId.name()));
                    if (listener != null) {
                        TemplateDownloadCallback3 callback = (TemplateDownloadCallback3) listener;
                        com.ixtefen.android.appkit.thread.AppThreads.getInstance().handler.post(new DownloadFailureTask(callback));
                    }
                    // Clearing on the first failure detaches each config's listener and resets the
                    // counters; nulling listener below stops any further notifications from being
                    // posted.
                    clearDownloads();
                    listener = null;
                }
            }

            @Override
            public void onProgressUpdate(float value) {
                progressMap.put(functionId, value);
                // calculate progress
                progress = 0;
                for (float subProgress : progressMap.values()) {
                    progress += subProgress;
                }
                // Ids that have not reported yet count as zero: with two registered ids and one at
                // 0.6, progress is 0.6 / 2 = 0.3.
                progress /= downloadTasks.size();
                if (listener != null) {
                    TemplateDownloadCallback3 callback = (TemplateDownloadCallback3) listener;
                    com.ixtefen.android.appkit.thread.AppThreads.getInstance().handler.post(new DownloadProgressTask(callback, progress));
                }
            }
        };
        functionPrepareConfig.listener = functionListener;
        downloadTasks.put(functionId, functionPrepareConfig);
    }

    /**
     * Resets everything so a new batch can start; the listener field itself is left as it is.
     */
    public void clearDownloads() {
        Iterator<Map.Entry<SSZFunctionID, FunctionPrepareConfig>> iterator = downloadTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<SSZFunctionID, FunctionPrepareConfig> next = iterator.next();
            FunctionPrepareConfig functionPrepareConfig = next.getValue();
            functionPrepareConfig.listener = null;
        }
        downloadTasks.clear();
        completedCount = 0;
        progress = 0;
        progressMap.clear();
    }
}

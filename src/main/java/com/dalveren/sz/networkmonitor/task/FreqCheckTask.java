package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.api.DetectGetter;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.mng.NetDataManager;

/**
 * One network quality check, run on the cached executor by NetworkMonitorService.runFreqCheck.
 * While it runs the manager's checking flag blocks another; when it ends the config's last-check
 * time is stamped, so the next check waits the minimum interval.
 */
public class FreqCheckTask implements Runnable {

    /** Told the detect settings the check should use, or why there are none. */
    public interface DetectResultCallback extends DetectGetter.DetectListener {
        void onSuccess(NetworkDetectResModel model);

        void onError(int code, String msg);
    }

    public final NetDataManager dataManager;

    public FreqCheckTask(NetDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void run() {
        dataManager.checking = true;
        PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "FreqCheckTask start");
        NetworkFrequecyModel model = dataManager.freqModel;
        if (model != null) {
            model.lastModifyTime = System.currentTimeMillis();
        }
        dataManager.checking = false;
    }
}

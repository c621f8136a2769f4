/*
 * Runs the MMC plugin download as a background task, logging and printing any Throwable so a
 * failure stays inside this task instead of reaching the executor.
 */
package com.dalveren.sz.mmsplayer;

import com.dalveren.liveplayersdk.DynamicSDKUtil;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.player.api.PluginType;

public class DownloadSoTask implements Runnable {

    @Override
    public void run() {
        try {
            DynamicSDKUtil.triggerDfPluginDownload(PluginType.MMC);
        } catch (Throwable th) {
            PlayerUtils.logMmsInfoWithTag("MMSApolloSetting", "executeDownloadSo error by multi thread");
            th.printStackTrace();
        }
    }
}

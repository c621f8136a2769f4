package com.dalveren.sz.networkmonitor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.api.ConfigGetter;
import com.dalveren.sz.networkmonitor.api.ConfigUpdateListener;
import com.dalveren.sz.networkmonitor.api.FileStore;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

/**
 * The monitor's one-time start-up work: the config cached by an earlier run is applied first, the
 * remote config is requested (ConfigGetter stores and applies it when it comes), and then the
 * periodic checks are scheduled.
 */
public class InitNetworkTask implements Runnable {

    /** Told each parsed frequency config, or why none could be made. */
    public interface ConfigResultCallback extends ConfigGetter.ConfigCallback {
        void onSuccess(NetworkFrequecyModel model);

        void onError(int code, String msg);
    }

    public final FileStore fileStore;
    public final ConfigResultCallback callback;
    public final ConfigUpdateListener updateListener;

    public InitNetworkTask(FileStore fileStore, ConfigResultCallback callback, ConfigUpdateListener updateListener) {
        this.fileStore = fileStore;
        this.callback = callback;
        this.updateListener = updateListener;
    }

    @Override
    public void run() {
        try {
            String cached = fileStore.readConfig();
            if (!TextUtils.isEmpty(cached)) {
                NetworkFrequecyModel model = PlayerUtils.toNetworkQualityModel(new Gson().fromJson(cached, NetworkConfigModel.class));
                if (model != null) {
                    callback.onSuccess(model);
                }
            }
        } catch (Throwable e) {
            PlayerUtils.logNetworkMonitorError(e, "read cached config");
        }
        new ConfigGetter().fetchConfig(fileStore, callback);
        if (updateListener != null) {
            updateListener.scheduleConfigUpdate();
        }
    }
}

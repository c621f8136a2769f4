/*
 * Connects the monitor to the app's plugin lifecycle. SDK init starts NetworkMonitorLibrary, and
 * background and foreground events flip the foreground flag on the service's NetDataManager. A
 * return to the foreground also runs a frequency check once the service is initialized. It also
 * supplies the React Native package for the module.
 */
package com.dalveren.sz.networkmonitor;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactPackage;
import com.dalveren.base.BasePlugin;
import com.dalveren.base.app.PostLaunchPlugin;
import com.dalveren.base.react.ReactPackagePlugin;
import com.dalveren.base.shopeesdk.ShopeeSdkInitPlugin;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkMonitorProvider extends BasePlugin implements ReactPackagePlugin, ShopeeSdkInitPlugin, PostLaunchPlugin {

    @Override
    public void onShopeeSdkInit() {
        NetworkMonitorLibrary.init(app);
    }

    @Override
    public void onAppInBackground() {
        // callback is null until init has run with the flag on, so background events before then
        // leave the foreground flag untouched.
        NetworkMonitorLibrary.MonitorCallback currentCallback = NetworkMonitorLibrary.callback;
        if (currentCallback != null) {
            FLog.d("NetworkMonitorLibrary", "onAppInBackground in NetworkMonitorLibrary");
            ((NetworkMonitorCallback) currentCallback).service.freqChecker.appInForeground = false;
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "onAppHide enters");
        }

    }

    @Override
    public void onAppInForeground() {
        NetworkMonitorLibrary.MonitorCallback currentCallback = NetworkMonitorLibrary.callback;
        if (currentCallback != null) {
            FLog.d("NetworkMonitorLibrary", "onAppInForeground in NetworkMonitorLibrary");
            NetworkMonitorCallback monitorCallback = (NetworkMonitorCallback) currentCallback;
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "onAppBack enters");
            NetworkMonitorService service = monitorCallback.service;
            service.freqChecker.appInForeground = true;
            // Before the delayed init runnable sets serviceInited, the flag is updated but no
            // check is started.
            if (!service.serviceInited) {
                PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "onAppBack but service not init");
            } else {
                // runFreqCheck returns early unless appInForeground is true, so setting it just
                // above is what lets this check get past that gate.
                NetworkMonitorService.runFreqCheck(monitorCallback.service);
            }
        }
    }

    @Override
    public void onWarmUpHeavyObjects() {

    }

    @Override
    public void onPostLaunchTask() {

    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        return new ArrayList<>(Arrays.asList(new NetworkMonitorReactPackage()));
    }
}

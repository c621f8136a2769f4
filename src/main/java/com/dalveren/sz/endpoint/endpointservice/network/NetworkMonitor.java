/*
 * Reacts to connectivity broadcasts by rescheduling the endpoint fetch and notifying
 * ConfigManager. The receiver ignores the sticky broadcast replayed at registration and acts only
 * once listener is set. When EndPointServiceManager's service is on, it clears that manager's
 * pending handler work, sets its state and posts fetchTask again. The delay depends on whether the
 * network came back or was lost, and both delays are read from EndRetriverCache. It writes the
 * manager's retry and state fields directly, so it shares that state with the fetch logic.
 */
package com.dalveren.sz.endpoint.endpointservice.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.shopeexlog.config.XlogLogger;

public class NetworkMonitor {

    public static final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isInitialStickyBroadcast is true for the last connectivity value replayed when the
            // receiver is registered, which is not a real change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            // The listener is only tested for null here, never called; while it is unset, the
            // whole broadcast is ignored, including the ConfigManager notice.
            if(listener != null){
                EndPointServiceManager manager = EndPointServiceManager.getInstance();
                XlogLogger.warn("EndPointServiceManager", "onNetworkChange " + isNetworkConnected());
                if (manager.serviceOn) {
                    if (isNetworkConnected()) {
                        // network is back: retry after the switch delay
                        manager.dataSource.resetRetryCount();
                        manager.state = 3;
                        // Passing null removes every pending callback and message on the handler,
                        // so the fetch posted next is the only one scheduled.
                        manager.handler.removeCallbacksAndMessages(null);
                        XlogLogger.warn("EndPointServiceManager",
                                "delaytime " + EndRetriverCache.getInstance().getNetworkSwitchDelayTime());
                        manager.handler.postDelayed(manager.fetchTask,
                                EndRetriverCache.getInstance().getNetworkSwitchDelayTime());
                    } else {
                        // network is lost: retry after the failure period
                        manager.dataSource.fetcher.retryCount = 1;
                        manager.state = 3;
                        manager.handler.removeCallbacksAndMessages(null);
                        XlogLogger.warn("EndPointServiceManager",
                                "getNetworkFailRetryPeriod " + EndRetriverCache.getInstance().getNetworkFailRetryPeriod());
                        manager.handler.postDelayed(manager.fetchTask,
                                EndRetriverCache.getInstance().getNetworkFailRetryPeriod());
                    }
                }
                // Runs whether or not the service is on; the catch keeps a ConfigManager failure
                // from escaping onReceive.
                try {
                    ConfigManager.getInstance().onNetworkChanged();
                } catch (Throwable e) {
                    XlogLogger.warn("MMSDataManager", e.getMessage());
                }
            }
        }
    };

    public static EndPointNetworkListener listener;

    //网络是否可以用
    public static boolean isNetworkConnected() {
        // Reads the active network through the context stored in MmsPlayerLibrary.appContext. No
        // active network, or one that is not connected, gives false.
        ConnectivityManager cm = (ConnectivityManager) MmsPlayerLibrary.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Delegates to MediaHelper and logs the integer type it returns before passing it back.
     */
    public static int getNetworkType(Context context) {
        int networkType = MediaHelper.getNetworkType(context);
        com.dalveren.shopeexlog.config.XlogLogger.warn("NetWorkUtils","networkTyep: " + networkType);
        return networkType;
    }
}

/*
 * Callback installed by the manager's startup block. After each fetch outcome it restarts the
 * check timer; on success it also resets retries, and for updated data it notifies the registered
 * listeners.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.endpointservice.datainterface.EndPointUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;

public class ManagerEndPointCallback implements EndPointRequest.EndPointCallback {

    private static final String TAG = "EndPointServiceManager";

    public final EndPointServiceManager manager;

    public ManagerEndPointCallback(EndPointServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int mode, MMSImgData data) {
        // When data is null and the network is connected, a fresh fetch starts with state 1 before
        // the state is set to 4.
        if (mode == -1) {
            XlogLogger.warn(TAG, "onEndPointGetSuc" );
            EndPointServiceManager.stopTimer(manager);
            if (data == null && NetworkMonitor.isNetworkConnected()) {
                manager.dataSource.resetRetryCount();
                manager.state = 1;
                manager.dataSource.retryGetEndPoint(manager.state);

                manager.state = 4;
            }

            manager.state = 4;
            manager.dataSource.resetRetryCount();

            // This can start another fetch at once if the cached pull_time is older than the
            // interval; the timer then restarts.
            EndPointServiceManager.doCheckJob(manager);
            manager.startTimer();
        } else {
            XlogLogger.warn(TAG, "onEndPointGetSuc 1" );
            manager.dataSource.resetRetryCount();
            EndPointServiceManager.stopTimer(manager);
            manager.startTimer();
            if (!manager.listeners.isEmpty()) {
                XlogLogger.info(TAG, "onEndpointDataUpdated");
                for (EndPointUpdateListener dataListener : manager.listeners) {
                    //如果数据有更新，则通过listener 通知到业务层
                    dataListener.onEndpointDataUpdated();
                }
            }
        }
    }

    @Override
    public void onFailure(int errCode) {
        // Only restarts the timer, without clearing pending callbacks first.
        manager.startTimer();
    }
}

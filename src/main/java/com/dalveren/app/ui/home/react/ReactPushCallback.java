/*
 * Reports React Native sync progress to the launch network request manager. A sync start schedules
 * a start task for the React Native request type on the manager's executor, and both an error and
 * a completion submit that same request type. The tab holder passed to the constructor is not
 * kept.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.sync.SyncListener;
import com.dalveren.launch.network.LaunchNetworkService;
import com.dalveren.launch.network.LaunchNetworkRequestType;
import com.dalveren.launch.network.NetworkRequestManager;
import com.dalveren.launch.network.NetworkRequestManager.RequestStartTask;

public class ReactPushCallback implements SyncListener {
    public ReactPushCallback(ReactTabView.ReactTabHolder reactTabHolder) {
    }

    @Override
    public void onError(Exception exception) {
        LaunchNetworkService service = NetworkRequestManager.getInstance();
        LaunchNetworkRequestType type = LaunchNetworkRequestType.SHPLaunchNetworkRequestRN;
        // The cast assumes that getInstance returns a NetworkRequestManager; any other service
        // implementation would throw ClassCastException here.
        NetworkRequestManager manager = (NetworkRequestManager) service;
        manager.submitRequest(type);
    }

    @Override
    public void onComplete(boolean z) {
        LaunchNetworkService service = NetworkRequestManager.getInstance();
        LaunchNetworkRequestType type = LaunchNetworkRequestType.SHPLaunchNetworkRequestRN;
        NetworkRequestManager manager = (NetworkRequestManager) service;
        manager.submitRequest(type);
    }

    @Override
    public void onStart() {
        LaunchNetworkService service = NetworkRequestManager.getInstance();
        LaunchNetworkRequestType type = LaunchNetworkRequestType.SHPLaunchNetworkRequestRN;
        NetworkRequestManager manager = (NetworkRequestManager) service;
        // Track the React Native request with a 30 second timeout
        manager.getExecutor().execute(new RequestStartTask(manager, type, 30000L));
    }
}

package com.dalveren.sz.endpoint.endpointservice.network;

/**
 * Set on NetworkMonitor by EndPointServiceManager.init; while one is set, connectivity changes
 * reschedule the endpoint request. It declares no callbacks of its own.
 */
public interface EndPointNetworkListener {
}

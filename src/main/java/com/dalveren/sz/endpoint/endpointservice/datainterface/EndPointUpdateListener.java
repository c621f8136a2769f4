package com.dalveren.sz.endpoint.endpointservice.datainterface;

/**
 * Told by EndPointServiceManager each time a fetch brings new endpoint data.
 */
public interface EndPointUpdateListener {

    void onEndpointDataUpdated();
}

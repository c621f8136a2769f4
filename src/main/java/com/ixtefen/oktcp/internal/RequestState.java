package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.RequestConfig;

/**
 * The request as a middleware sees it; a middleware may return a state with another config.
 */
public class RequestState {

    public RequestConfig config;

    public RequestState(RequestConfig config) {
        this.config = config;
    }

    public RequestConfig request() {
        return config;
    }
}

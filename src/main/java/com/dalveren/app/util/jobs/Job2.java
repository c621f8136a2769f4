package com.dalveren.app.util.jobs;

import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * Callback of one pending request, kept in RequestManager.pendingJobs under its request id. The
 * response processor removes it and calls exactly one of the two methods.
 */
public interface Job2 {

    void onSuccess();

    void onFailure(ResponseCommonData data);
}

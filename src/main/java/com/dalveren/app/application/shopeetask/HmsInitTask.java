package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Joins the four launch branches before ShopeeHeavyObjectTask. Huawei Mobile Services belong to
 * the "huawei" flavor only; this ("play") build has no HMS module to start.
 */
public class HmsInitTask extends NoOpTask {
    public HmsInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
}

package com.dalveren.luban.common.utils.page;

/** An activity or tab that names its page to the monitors. */
public interface PageTrackingProvider {

    PageTracking getPageTracking();
}

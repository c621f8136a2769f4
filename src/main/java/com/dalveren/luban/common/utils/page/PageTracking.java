package com.dalveren.luban.common.utils.page;

/** Tells the monitors which page is shown: its page id and whether it is transparent. */
public interface PageTracking {

    PageTrackingInfo getPageInfo();
}

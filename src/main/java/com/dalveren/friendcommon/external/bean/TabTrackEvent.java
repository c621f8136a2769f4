/*
 * Names the tab events whose tracking payload FriendBadgeApi.getReportInfo builds.
 */
package com.dalveren.friendcommon.external.bean;

public enum TabTrackEvent {
    //上报tab曝光
    TAB_IMPRESSION("tab_impression"),
    //上报tab点击
    STATUS_TAB_CLICK("status_tab_click");

    TabTrackEvent(String name) {
    }
}

/*
 * Lists the bubble kinds FriendBadgeApi accepts; each carries a string value, and DEFAULT holds an
 * empty one.
 */
package com.dalveren.friendcommon.external.bean;

public enum BubbleType {
    //运营配的气泡
    CAMPAIGN("campaign"),
    //有未读状态
    NEW_RED_DOT("new_updates"),
    //有邀请
    INVITATION("invitation"),
    //默认
    DEFAULT("");

    public final String value;

    BubbleType(String value) {
        this.value = value;
    }
}

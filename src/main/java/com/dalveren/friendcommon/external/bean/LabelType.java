/*
 * Lists the label kinds passed to the FriendBadgeApi label methods; each constant keeps its string
 * in the public value field.
 */
package com.dalveren.friendcommon.external.bean;

public enum LabelType {
    //运营campaign带的label
    CAMPAIGN("campaign"),
    //有未读的tab
    NEW_RED_DOT("new_updates"),
    //新
    NEW_LABEL("new_label"),
    //好友邀请
    INVITATION("invitation"),
    //默认
    DEFAULT("");

    public final String value;

    LabelType(String value) {
        this.value = value;
    }
}

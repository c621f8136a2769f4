/*
 * Declares a badge counter holder with setters for badge, unread and status counts, plus reset,
 * refresh, notify and clear.
 */
package com.dalveren.friendcommon.external.module;

public interface CounterStore {

    void resetState();

    boolean isEnabled();

    void setBadgeCount(int count);

    int getBadgeCount();

    void setUnreadCount(int count);

    void refresh();

    void notifyChanged();

    void setStatusCount(int count);

    void clearAll();
}

/*
 * Names five notification categories, each tied to a fixed int code from 8 to 12.
 */
package com.dalveren.app.data.store;

public enum NotificationCategory {
    EMAIL_NOTIFICATIONS(8),
    ORDER_UPDATES(9),
    SELLER_INFO(10),
    NEWSLETTER(11),
    PERSONALIZED_CONTENT(12);
    
    public final int code;

    private NotificationCategory(int i) {
        this.code = i;
    }
}

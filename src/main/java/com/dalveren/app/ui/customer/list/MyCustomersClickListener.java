/*
 * Shared listener for the chat action bar item that only logs a "my_customers" click to chat
 * tracking.
 */
package com.dalveren.app.ui.customer.list;

import android.view.View;

import com.dalveren.app.tracking.ChatTracking;

public final class MyCustomersClickListener implements View.OnClickListener {
    public static final MyCustomersClickListener INSTANCE = new MyCustomersClickListener();

    @Override
    public final void onClick(View clickedView) {
        ChatTracking.logClick("my_customers");
    }
}

/*
 * An order selection activity that copies the conversation, list type and id extras into its
 * parent's fields and fires a private view-change notifier once content is set. Extras are
 * injected before the parent's onCreate and again whenever setIntent supplies a new intent. The
 * notifier is current only during the parent's onCreate, so listeners registered then attach to
 * it.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAOrderListActivity_ extends com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrderActivity
    implements HasViews
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static int DEFAULT_FILTER = 0;

    public SAOrderListActivity_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injecting first means the parent's onCreate already has chatId, listType and both ids.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public final void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // Each field is written only when its key is present, using the bundle's long or int
        // getter. A missing key keeps the field's earlier value, and a null bundle leaves all four
        // fields untouched.
        if (extras_!= null) {
            if (extras_.containsKey("convId")) {
                this.chatId = extras_.getLong("convId");
            }
            if (extras_.containsKey("bizId")) {
                this.listType = extras_.getInt("bizId");
            }
            if (extras_.containsKey("managedShopId")) {
                this.userId = extras_.getLong("managedShopId");
            }
            if (extras_.containsKey("userId")) {
                this.orderId = extras_.getLong("userId");
            }
        }
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are re-read here, so a new intent with no extras keeps every earlier value.
        injectExtras_();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}

/*
 * Hosts the order picker screen. It builds a chat component from the application component and an
 * ActivityHolder, injects itself, and exposes that component through get, so views created with
 * this activity as context can inject themselves. Its content is an OrderSelectTabView built from
 * userId and shopId. The title bar shows the orders label.
 */
package com.dalveren.app.ui.chat2.order;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class OrderSelectBaseActivity extends BaseActivity2 implements ValueProvider {

    public long shopId;
    public long userId;
    public ChatActivityComponent chatComponent;

    @Override
    public Object get() {
        // OrderSelectCell casts this value to ChatActivityComponent. It is null until
        // initComponent has run.
        return chatComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        ChatComponentImpl.Builder b = ChatComponentImpl.newBuilder();
        ReactApplication instance = ReactApplication.get();
        ReactAppComponent appComp = instance.component;
        // Fails fast with NullPointerException if the application component has not been created
        // yet.
        Objects.requireNonNull(appComp);
        b.appComponent = appComp;

        ActivityHolder activityModule = new ActivityHolder(this);
        b.activityComponent = activityModule;
        chatComponent = b.build();

        // The component is stored before injecting, so get already returns it while injection
        // runs.
        chatComponent.inject(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The arguments land as sellerId = userId and buyerId = shopId. Tab 0 therefore lists by
        // shop using this shopId, and tab 1 lists by conversation using this userId.
        OrderSelectTabView view = new OrderSelectTabView(this, userId, shopId);
        // The view is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand to inflate its layout and wire the tabs.
        view.onFinishInflate();
        setContentLayout(view);
    }

    /** The tabs' pages end with the screen, so a later picker (another account's too) hears no page of this one. */
    @Override
    protected void onDestroy() {
        ((OrderTabView) getContentView()).tabView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.titleRes = R.string.sp_label_orders;
        builder.style = 0;
    }
}

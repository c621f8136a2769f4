/*
 * Income screen activity that builds a MyIncomeComponent from the user component, injects itself,
 * then shows a tab layout chosen by mode. The component is exposed through get(), so code that
 * holds this activity as a ValueProvider can inject itself. get() returns null until initComponent
 * has run.
 */
package com.dalveren.app.ui.income;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ChatBoxAction;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class MyIncomeBaseActivity extends BaseActivity2 implements ValueProvider {

    public int mode = 0;
    public int title = com.dalveren.ar.R.string.sp_label_my_income;

    public MyIncomeComponent component;

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.style = 0;
        ChatBoxAction chatBoxAction = new ChatBoxAction(this);
        builder.actions.add(chatBoxAction);
        // Uses title, which an intent extra may have replaced with another string resource.
        builder.titleRes = title;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // Fails fast with NullPointerException before any provider is built.
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        MyIncomeComponentImpl componentImpl = new MyIncomeComponentImpl(activityHolder, userComponent, null);
        // Stored before injecting so that get() already returns the component during injection.
        component = componentImpl;
        componentImpl.injectIncomeActivity(this);
    }

    @Override
    public void onCreateContent(Bundle b) {
        int currentMode = mode;
        AnnotatedIncomeTabLayout tabLayout = new AnnotatedIncomeTabLayout(this, currentMode);
        // The layout is created in code rather than inflated, so onFinishInflate, which the
        // framework calls after XML inflation, is called by hand before the layout becomes
        // content.
        tabLayout.onFinishInflate();
        setContentLayout(tabLayout);
    }

    @Override
    public Object get() {
        return component;
    }
}

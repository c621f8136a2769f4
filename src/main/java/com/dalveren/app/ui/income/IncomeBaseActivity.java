/*
 * Base activity for an income screen selected by the int type. It builds the income component from
 * the user component, exposes it to child views through ValueProvider.get, and picks its content
 * and action bar title from type. Views that cast the activity to ValueProvider to inject
 * themselves need initComponent to have run first, or get returns null.
 */
package com.dalveren.app.ui.income;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.income.list.IncomeCellFactory;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class IncomeBaseActivity extends BaseActivity2 implements ValueProvider {
    public int type;

    public MyIncomeComponent incomeComponent;

    @Override
    public Object get() {
        return incomeComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        // The component is stored before it injects this activity, so get already returns it
        // during that injection.
        MyIncomeComponentImpl component =
                new MyIncomeComponentImpl(activityHolder, userComponent, null);
        incomeComponent = component;
        component.injectIncomeFragment(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentLayout(IncomeCellFactory.build(this, type));
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBuilder) {
        actionBuilder.setMode(1);
        actionBuilder.style = 0;
        // Type 2 titles the screen as under escrow; every other type uses the released-amount
        // title.
        if (type == 2) {
            actionBuilder.titleRes = R.string.sp_label_under_escrow;
        } else {
            actionBuilder.titleRes = R.string.sp_label_released_amount;
        }
    }

}

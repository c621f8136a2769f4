/*
 * Hosts the blocked-users screen. initComponent builds a ChatBlockInjector and attaches this
 * activity, onCreateContent builds the list view, and onResume starts the loads through the view's
 * presenter. get() hands out the component so views built on this context can inject themselves.
 */
package com.dalveren.app.ui.chat2.block;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class BlockedUsersBaseActivity extends BaseActivity2 implements ValueProvider {

    public BlockedUsersView view;

    public BlockedUsersComponent component;

    @Override
    public void onCreateContent(final Bundle savedInstance) {
        BlockedUsersView_ view = new BlockedUsersView_(this);
        // Called by hand because the view is constructed in code, and Android calls
        // onFinishInflate only after XML inflation.
        view.onFinishInflate();
        this.view = view;
        setContentLayout(view);
    }

    @Override
    public void configureActionBar(final ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.titleRes = R.string.sp_blocked_users;
        builder.iconRes = 0;
    }

    @Override
    public Object get() {
        // Null until initComponent has run, so a view that injects itself earlier would fail.
        return component;
    }

    @Override
    public void initComponent(UserComponent component) {
        Objects.requireNonNull(component);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(component, UserComponent.class);
        (this.component = new ChatBlockInjector(activityHolder, component, null)).attachActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BlockedUsersPresenter presenter = view.presenter;
        // Runs on every resume; data must already be set on the presenter, and the loading state
        // is shown before blockChatInteractor executes.
        presenter.userStore.execute();
        presenter.data.showLoading();
        presenter.blockChatInteractor.execute();
    }
}

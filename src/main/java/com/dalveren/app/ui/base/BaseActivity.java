package com.dalveren.app.ui.base;

import android.os.Bundle;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;

/**
 * Base of the screens written against the older hooks: {@link #initComponent} defaults to
 * {@link #setupComponent}, the content comes from {@link #initContentView} (by default
 * {@link #initContent}) through {@link #setContentLayout}, the action bar from
 * {@link #setupActionBar}; an overlay screen shows none.
 */
public abstract class BaseActivity extends BaseActivity2 {

    /** The address the screen shows, when it shows one; logged without its query. */
    public String url;

    public String getUrl() {
        return url;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        setupComponent(userComponent);
    }

    public void setupComponent(UserComponent userComponent) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        initContentView(savedInstanceState);
    }

    public void initContentView(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        setupActionBar(builder);
    }

    /** Describes the action bar; by default a back button without a title. */
    public void setupActionBar(ActionBar.ActionBarBuilder builder) {
    }

    /** An overlay screen sits over the previous one and has no action bar. */
    public boolean isOverlay() {
        return false;
    }

    @Override
    public BaseActivityView createBaseView() {
        BaseActivityView view = super.createBaseView();
        if (isOverlay()) {
            view.hideActionBar();
        }
        return view;
    }
}

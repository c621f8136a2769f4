package com.dalveren.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;

/**
 * Base of the plain screens: onCreate injects the screen from the signed-in user's component
 * ({@link #initComponent}, by default {@link #setupComponent}), builds a root view with the action
 * bar that {@link #setupActionBar} describes (none for an overlay screen), then lets the screen
 * build its content ({@link #initContentView}, by default {@link #initContent}), which it hands to
 * {@link #attachContentView}.
 */
public abstract class BaseActivity extends BaseActivity3 {

    /** The address the screen shows, when it shows one; logged without its query. */
    public String url;

    public DrawerPageView rootView;

    public String getUrl() {
        return url;
    }

    public void initComponent(UserComponent userComponent) {
        setupComponent(userComponent);
    }

    public void setupComponent(UserComponent userComponent) {
    }

    public void initContentView(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    public void initContent(Bundle savedInstanceState) {
    }

    /** Describes the action bar; by default a back button without a title. */
    public void setupActionBar(ActionBar.ActionBarBuilder builder) {
    }

    /** An overlay screen sits over the previous one and has no action bar. */
    public boolean isOverlay() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent(ShopeeApplication.get().appSession);
        rootView = new RootView(this);
        if (isOverlay()) {
            rootView.hideActionBar();
        }
        initContentView(savedInstanceState);
    }

    /** Places the screen's content below the action bar and shows the whole. */
    public void attachContentView(View view) {
        rootView.setContentView(view);
        setContentView(rootView);
    }

    public ActionBar getActionBarView() {
        return rootView == null ? null : rootView.getActionBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rootView != null) {
            rootView.onAttach();
        }
    }

    @Override
    protected void onStop() {
        if (rootView != null) {
            rootView.onDetach();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (rootView != null) {
            rootView.onDestroy();
        }
        super.onDestroy();
    }

    /** The root view: the action bar the activity describes above its content, no drawer. */
    static class RootView extends DrawerPageView {

        RootView(Context context) {
            super(context);
        }

        @Override
        public void configureActionBar(ActionBar.Builder builder) {
            // Runs from the DrawerPageView constructor, so the activity is read from the context.
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).setupActionBar(builder);
            }
        }

        @Override
        public boolean usesDrawer() {
            return false;
        }
    }
}

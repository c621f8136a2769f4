package com.dalveren.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.application.MainApplication;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.util.ActivityScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate injects the screen from the signed-in user's component
 * ({@link #initComponent}), builds the root view with the action bar that
 * {@link #configureActionBar} describes ({@link #createBaseView}), lets the screen add its
 * content ({@link #onCreateContent}, usually through {@link #setContentLayout}) and then calls
 * {@link #onInit}. The screen is its own {@link ActivityScope}: registered presenters follow its
 * start, resume, pause and stop.
 */
public abstract class BaseActivity2 extends BaseActivity3 implements ActivityScope {

    /** The root view: action bar plus content. */
    public BaseActivityView drawerPageView;

    private final List<ScreenPresenter<?>> presenters = new ArrayList<>();
    private boolean started;
    private boolean resumed;

    /** Injects the screen's dependencies. */
    public abstract void initComponent(UserComponent userComponent);

    /** The app's session: its logout clears the signed-in user and starts home again. */
    public MainApplication getSessionHandler() {
        return MainApplication.get();
    }

    /** The part of resume every screen shares: the app counts as in the foreground again. */
    public void onBaseResume() {
        MainApplication.get().onActivityResume();
    }

    /** Creates the screen's content, usually handing it to {@link #setContentLayout}. */
    public void onCreateContent(Bundle savedInstanceState) {
    }

    /** Describes the action bar; the default shows a back button and no title. */
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
    }

    /** Runs after the content exists. */
    public void onInit(Bundle savedInstanceState) {
    }

    /** The root view; screens with their own frame override this. */
    public BaseActivityView createBaseView() {
        return new DefaultView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent(ShopeeApplication.get().appSession);
        drawerPageView = createBaseView();
        setContentView(drawerPageView);
        onCreateContent(savedInstanceState);
        onInit(savedInstanceState);
    }

    /** Places the screen's content below the action bar. */
    public void setContentLayout(View view) {
        drawerPageView.setContentView(view);
    }

    public ActionBar getActionBarView() {
        return drawerPageView == null ? null : drawerPageView.getActionBar();
    }

    public ActionBar getAppActionBar() {
        return getActionBarView();
    }

    /** The name the screen is tracked under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void register(ScreenPresenter<?> presenter) {
        if (presenters.contains(presenter)) {
            return;
        }
        presenters.add(presenter);
        if (started) {
            presenter.onStart();
        }
        if (resumed) {
            presenter.onResume();
        }
    }

    @Override
    public void attach(ScreenPresenter<?> presenter) {
        register(presenter);
    }

    @Override
    public void unregister(ScreenPresenter<?> presenter) {
        if (!presenters.remove(presenter)) {
            return;
        }
        if (resumed) {
            presenter.onPause();
        }
        if (started) {
            presenter.onStop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        for (ScreenPresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onStart();
        }
        if (drawerPageView != null) {
            drawerPageView.onAttach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (ScreenPresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        for (ScreenPresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        started = false;
        for (ScreenPresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onStop();
        }
        if (drawerPageView != null) {
            drawerPageView.onDetach();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenters.clear();
        if (drawerPageView != null) {
            drawerPageView.onDestroy();
        }
        super.onDestroy();
    }

    /** The standard root view: the activity's action bar above its content, no drawer. */
    public static class DefaultView extends BaseActivityView {

        public DefaultView(Context context) {
            super(context);
        }

        @Override
        public void configureActionBar(ActionBar.Builder builder) {
            // Runs from the DrawerPageView constructor, so the activity is read from the context.
            if (getContext() instanceof BaseActivity2) {
                ((BaseActivity2) getContext()).configureActionBar(builder);
            }
        }

        @Override
        public boolean usesDrawer() {
            return false;
        }
    }
}

package com.dalveren.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.application.MainApplication;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate injects the screen from the signed-in user's component
 * ({@link #initComponent}), builds the root view with the action bar that
 * {@link #configureActionBar} describes ({@link #createBaseView}), lets the screen add its
 * content ({@link #onCreateContent}, usually through {@link #setContentLayout}) and then calls
 * {@link #onInit}. Its lifecycle goes to the app's {@link LifecycleDispatcher} (foreground and
 * background, the activity registry). The screen is its own {@link ActivityScope}. The screens'
 * views start and stop their presenters themselves (most presenters register their bus handlers in
 * onStop and drop them in onStart, and their UI handlers in onPause and onResume), so the scope
 * only turns the UI handlers on while the screen is resumed: it calls onPause when the screen
 * resumes and onResume when it pauses.
 */
public abstract class BaseActivity2 extends BaseActivity3 implements ActivityScope {

    /** The root view: action bar plus content. */
    public BaseActivityView drawerPageView;

    private final List<ScreenPresenter<?>> presenters = new ArrayList<>();

    // What the screen's component injects in initComponent (every screen component fills them).
    public EventBus eventBus;
    public UiEventBus uiEventBus;
    public LifecycleDispatcher lifecycleDispatcher;
    public LoadingOverlay loadingOverlay;
    public UserInfo userInfo;
    public DialogHelper dialogHelper;
    public Navigator navigator;
    public TrackingHelper trackingHelper;
    public DataStore dataStore;
    public ChatBadgeUpdateInteractor chatBadgeUpdateInteractor;
    /** The components hand in the same (scoped) helper as {@link #dialogHelper}. */
    public DialogHelper commonDialogHelper;
    public ContentViewChecker contentViewChecker;
    public TrackLogModule trackLogModule;
    private boolean resumed;

    /** Tells the screen ({@link #onReady}) once its first frame is laid out. */
    public final StartupHelper startupHelper = new StartupHelper();
    /** Tracks the views of the screen under its tracking page name. */
    public final PageViewReporter reporter = new PageViewReporter();

    /** Injects the screen's dependencies; screens that inject themselves leave it empty. */
    public void initComponent(UserComponent userComponent) {
    }

    /** The action bar of the root view, once the screen is created. */
    public ActionBar actionBar;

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

    /** Hooks for a screen whose action bar shows a title and an online state. */
    public void onTitleUpdated(String title) {
    }

    public void onStateChanged(boolean isOnline, String statusText) {
    }

    /** Runs when another account took over the session while this screen is open. */
    public void onAccountSwitched() {
    }

    /** A sign-in of another account (NEW_LOGIN) while the screen is resumed reaches {@link #onAccountSwitched}. */
    private final com.ixtefen.android.appkit.eventbus.EventListener2 newLoginListener = event -> onAccountSwitched();

    /** The screen that this one covered when it opened (the one that opened it), or null. */
    public BaseActivity2 opener;
    /** The screen paused last, until any page resumes (ShopeeApplication clears it then). */
    public static java.lang.ref.WeakReference<BaseActivity2> lastPaused = new java.lang.ref.WeakReference<>(null);

    /** Runs after the content exists. */
    public void onInit(Bundle savedInstanceState) {
    }

    /** The root view; screens with their own frame override this. */
    public BaseActivityView createBaseView() {
        return new DefaultView(this);
    }

    /** Whether the action bar shows the back button; without it the bar has no home button. */
    public boolean shouldShowBackButton() {
        return true;
    }

    /** Whether the screen shows the action bar above its content. */
    public boolean hasActionBar() {
        return true;
    }

    /** Runs before the root view is set, e.g. to request window features. */
    public void onPreCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        opener = lastPaused.get();
        super.onCreate(savedInstanceState);
        initComponent(ShopeeApplication.get().appSession);
        // an injector that asks for the action bar has built the root view already
        if (drawerPageView == null) {
            drawerPageView = createBaseView();
        }
        actionBar = drawerPageView.getActionBar();
        if (!hasActionBar()) {
            drawerPageView.hideActionBar();
        }
        setContentView(drawerPageView);
        onCreateContent(savedInstanceState);
        onInit(savedInstanceState);
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatchActivityCreated(this);
        }
    }

    /** The screen's loading overlay: the one its component injected, else its own. */
    @Override
    public LoadingOverlay getProgress() {
        return loadingOverlay != null ? loadingOverlay : super.getProgress();
    }

    /** Places the screen's content below the action bar. */
    public void setContentLayout(View view) {
        drawerPageView.setContentView(view);
    }

    /** The screen's content, as set by {@link #setContentLayout}. */
    public View getContentView() {
        return drawerPageView.contentView;
    }

    public ActionBar getActionBarView() {
        return drawerPageView == null ? null : drawerPageView.getActionBar();
    }

    /** The root view, under the name the home tabs use. */
    public BaseActivityView getPageView() {
        return drawerPageView;
    }

    /** The action bar; built with the root view when a screen's injector asks before onCreate does. */
    public ActionBar getAppActionBar() {
        if (drawerPageView == null) {
            drawerPageView = createBaseView();
        }
        return getActionBarView();
    }

    /** The name the screen is tracked under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The address of the page the screen shows; null for a native screen. */
    public String getPageUrl() {
        return null;
    }

    /** The address a web screen loads (SimpleWebBaseActivity); null for a native screen. */
    public String getUrl() {
        return null;
    }

    /** Tells apart the instances of a screen opened for different data (e.g. one chat each); the class name by default. */
    public String getInstanceKey() {
        return getClass().getName();
    }

    /** Whether the screen's content took the back press itself; the base screen never does. */
    public boolean isBackPressHandled() {
        return false;
    }

    /** Whether the screen tracks itself; the base then calls none of the tracking hooks. */
    public boolean isTrackingOverridden() {
        return false;
    }

    /** The data sent with the screen's page views and events; none by default. */
    public JsonObject getTrackingData() {
        return null;
    }

    /** On start: tracks the view of the screen. */
    public void onTrackStart() {
        reporter.report(getTrackingData());
    }

    /** On stop: nothing is tracked by default. */
    public void onTrackStop() {
    }

    /** Tracks a view of the named page, with the screen's tracking data. */
    public void trackPage(String trackPageString) {
        if (biTracker != null) {
            biTracker.trackView(trackPageString, new ViewCommon(true, false, null, null), getTrackingData());
        }
    }

    /** Tracks the named event, with the screen's tracking data. */
    public void onTrackEvent(String string) {
        if (biTracker != null) {
            biTracker.trackEvent(string, getTrackingData());
        }
    }

    /** Runs once the screen's first frame is laid out, after {@link StartupHelper#start}. */
    public void onReady() {
    }

    @Override
    public void register(ScreenPresenter<?> presenter) {
        if (presenters.contains(presenter)) {
            return;
        }
        presenters.add(presenter);
        if (resumed) {
            presenter.onPause();
        }
    }

    @Override
    public void unregister(ScreenPresenter<?> presenter) {
        if (!presenters.remove(presenter)) {
            return;
        }
        if (resumed) {
            presenter.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (drawerPageView != null) {
            drawerPageView.onAttach();
        }
        if (!isTrackingOverridden()) {
            onTrackStart();
        }
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatchActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (ScreenPresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onPause();
        }
        com.ixtefen.android.appkit.eventbus.EventBus.register("NEW_LOGIN", newLoginListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatchActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        lastPaused = new java.lang.ref.WeakReference<>(this);
        for (ScreenPresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onResume();
        }
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("NEW_LOGIN", newLoginListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatchActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (!isTrackingOverridden()) {
            onTrackStop();
        }
        if (drawerPageView != null) {
            drawerPageView.onDetach();
        }
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatchActivityStopped(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenters.clear();
        if (drawerPageView != null) {
            drawerPageView.onDestroy();
        }
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatchActivityDestroyed(this);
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
                BaseActivity2 activity = (BaseActivity2) getContext();
                activity.configureActionBar(builder);
                if (!activity.shouldShowBackButton()) {
                    builder.type = ActionBar.TYPE_NONE;
                }
            }
        }

        @Override
        public boolean usesDrawer() {
            return false;
        }
    }

    /** Waits for the screen's first layout, then calls {@link #onReady} once. */
    public class StartupHelper {
        private boolean ready;

        public void start() {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (!ready && !isFinishing()) {
                        ready = true;
                        onReady();
                    }
                }
            });
        }
    }

    /** Tracks a view of the screen: the first as the initial one, later ones as returns. */
    public class PageViewReporter {
        private boolean reported;

        public void report(JsonObject data) {
            if (biTracker == null) {
                return;
            }
            String page = !getTrackingPage().isEmpty() ? getTrackingPage() : getPageName();
            biTracker.trackView(page, new ViewCommon(!reported, reported, null, null), data);
            reported = true;
        }
    }
}

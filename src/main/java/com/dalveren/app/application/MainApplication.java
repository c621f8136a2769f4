package com.dalveren.app.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalveren.alpha.alphastart.LaunchConfig;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.context.ContextFactory;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.HashMap;

/**
 * The application base: holds the dependency graph that the launch tasks build (appSession,
 * appBridge, userInfo), the app-wide component contexts and the network module. Callers read the
 * user component under several names (appSession, component, appComponent); publishSession()
 * keeps them on the same object.
 */
public class MainApplication extends Application {
    private static MainApplication mainApplication;

    /** The user-scope component, set by BuildComponentsTask and rebuilt when the user changes. */
    public UserComponent appSession;
    public UserComponent component;
    public UserComponent appComponent;
    /** The app-scope component, set by BuildComponentsTask. */
    public ApplicationComponent2 appBridge;
    public UserInfo userInfo;
    public UserInfo userStore;

    /** One context factory for the app, its plugins and features. */
    public final ContextFactory contextFactory = new ContextFactory();
    public final ContextFactory componentContextHolder = contextFactory;
    public final ContextFactory pluginContextProvider = contextFactory;
    /**
     * The app's component context, handed to the service router, data stores and loggers under
     * the names their callers use.
     */
    public final ComponentContext shopeeContext =
            contextFactory.createContext("com.dalveren.app.application.ShopeeApplication", "Shopee Application");
    public final ComponentContext coreContext = shopeeContext;
    public final ComponentContext componentContext = shopeeContext;
    public final ComponentContext businessContext = shopeeContext;
    public final ComponentContext dataStoreManager = shopeeContext;
    public final ComponentContext logTag = shopeeContext;
    /** Plugin id to the settings id given to its provider; an id missing here stands for itself. */
    public final HashMap<String, String> pluginSettings = new HashMap<>();

    /** The HTTP network module; the launch configs of main_v1 and other replace networkModule. */
    public ComponentBase dataStore;
    public ComponentBase networkModule;
    /** The whole-onCreate trace, started by PerformanceTrackingTask. */
    public PerformanceTrace onCreateTrace;
    public Context appContext;
    /** Launch state shared with the LaunchLifecycleCallback that the start registers. */
    public final LaunchConfig launchConfig = new LaunchConfig();

    public static MainApplication get() {
        return mainApplication;
    }

    public static MainApplication getInstance() {
        return mainApplication;
    }

    /** The named preferences of the app, private to it. */
    public static SharedPreferences getPreferences(String name) {
        return mainApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mainApplication = this;
        appContext = this;
    }

    public SharedPreferences getAppSharedPreferences(String name, int mode) {
        return getSharedPreferences(name, mode);
    }

    public UserComponent getApplicationComponent() {
        return appSession;
    }

    /** Points every name of the user component at appSession, and the user store at userInfo. */
    public void publishSession() {
        component = appSession;
        appComponent = appSession;
        userStore = userInfo;
    }

    /** Drops the logged-in user's session data. */
    public void clearSession() {
        appSession.logoutCleaner().clearSession();
    }

    /**
     * Starts home as a new task over whatever was open. With shouldInitApp, home rebuilds the
     * session (initApp) first; tab, message and signupConfig may be null.
     */
    public void startHome(boolean shouldInitApp, String tab, String message, SignupConfig signupConfig) {
        Intent intent = HomeActivity_.intent(this)
                .shouldInitApp(shouldInitApp)
                .tab(tab)
                .pendingMessage(message)
                .signupConfig(signupConfig)
                .get();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void restart() {
        startHome(false, null, null, null);
    }

    public void relaunch() {
        startHome(false, null, null, null);
    }

    public void backToHome() {
        startHome(false, null, null, null);
    }

    /**
     * Clears the session and the stored signed-in user, and restarts home, which builds the session of the logged-out
     * user from that store.
     */
    public void logout() {
        clearSession();
        appBridge.loginStore().userInfoStore.remove();
        startHome(true, null, null, null);
    }

    public void onLoggedOut() {
        logout();
    }

    /** An activity is in front again: the launch state counts as foreground. */
    public void onActivityResume() {
        launchConfig.state.inForeground = true;
    }
}

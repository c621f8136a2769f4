package com.dalveren.app.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.dalveren.alpha.alphastart.LaunchLifecycleCallback;
import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.alpha.shopeetask.TaskProcessRunner;
import com.dalveren.app.application.shopeetask.LaunchConfig;
import com.dalveren.app.application.shopeetask.UserChangedTask;
import com.dalveren.app.appuser.AppUserComponentImpl;
import com.dalveren.app.appuser.UserModule;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ProcessUtils;
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.threadpool.PoolType;
import com.dalveren.threadpool.TaskBuilder;
import com.squareup.picasso.Picasso;

/**
 * The application the code runs in. onCreate picks the process's launch config (main, main_v1
 * or other) and runs its task graph, which builds the dependency graph and the SDKs. The static
 * members are the entry points callers use from anywhere: the app itself, named preferences,
 * restarting to home and handing intents to the app.
 */
public class ShopeeApplication extends MainApplication {
    public static ShopeeApplication instance;
    public static ShopeeApplication application;
    public static Context context;
    public static Context appContext;

    public static ShopeeApplication get() {
        return instance;
    }

    public static ShopeeApplication get(Context context) {
        return (ShopeeApplication) context.getApplicationContext();
    }

    public static ShopeeApplication getInstance() {
        return instance;
    }

    public static ShopeeApplication getComponent() {
        return instance;
    }

    public static ShopeeApplication getApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** True once the launch graph has built the components. */
    public static boolean isInitialized() {
        return instance != null && instance.component != null;
    }

    /** Loads a feature toggle preferences file, so later reads find it in memory. */
    public static void recordFeatureToggles(String name) {
        getPreferences(name).getAll();
    }

    /** Starts the activity an intent names, from the app's context. */
    public static void handleIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    public static void restartApp(boolean shouldInitApp, String tab, String message, SignupConfig signupConfig) {
        instance.startHome(shouldInitApp, tab, message, signupConfig);
    }

    /** Another account took over: the React facade is rebuilt for it on next use. */
    public static void onAccountSwitched() {
        ReactApplication.instance = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        application = this;
        context = this;
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // WorkManager, as the manifest's startup provider sets it up on a device (a host may start providers late).
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
        NetworkModule2 network = new NetworkModule2();
        network.init(this);
        dataStore = network;
        networkModule = network;
        // The main process runs the launch framework's graph unless a crash during an earlier launch
        // (or its toggle) turned it off; it then runs the main_v1 graph.
        String tag = ProcessUtils.resolveProcessTag(!LaunchConfig.getInstance(this).isNeedStartLaunchFramework());
        registerActivityLifecycleCallbacks(new LaunchLifecycleCallback(launchConfig));
        // a page opened next covers the page that resumed (a React or plug-in page too), not the screen paused before it
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                BaseActivity2.lastPaused.clear();
            }
        });
        LaunchTaskRunner.Callback2 done = payload -> Log.i("ShopeeApplication", "launch " + tag + " done: " + payload);
        new TaskProcessRunner(this, tag).launch(done);
        publishSession();
        if (onCreateTrace != null) {
            onCreateTrace.stop();
        }
        TaskBuilder<Object> warmup = new TaskBuilder<>();
        warmup.poolType = PoolType.IO;
        warmup.body = new SettingsWarmupTask(this);
        warmup.submit();
    }

    /** Rebuilds the session from the stored user, as after a logout or an account switch. */
    public void initApp() {
        onUserChanged(((AppComponent) appBridge).loginStore().getUserInfo());
    }

    /** Builds the user component for another user and runs the user-change task on it. */
    public void onUserChanged(UserInfo userInfo) {
        appSession = new AppUserComponentImpl(new UserModule(userInfo), (AppComponent) appBridge, null);
        this.userInfo = userInfo;
        publishSession();
        new UserChangedTask("ShopeeUserChangeTask", false, this).execute(ProcessUtils.getProcessName());
    }

    private Picasso picasso;

    public Picasso getPicasso(Context context) {
        synchronized (this) {
            if (picasso == null) {
                picasso = new Picasso.Builder(context).build();
            }
            return picasso;
        }
    }
}

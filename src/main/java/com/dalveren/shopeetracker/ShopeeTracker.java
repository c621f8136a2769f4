package com.dalveren.shopeetracker;

import android.app.Application;
import android.content.Context;

import com.dalveren.autotracker.callbacks.ActivityTrackerCallbacks;

import com.dalveren.shopeetracker.bimodel.TrackingCookie;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.config.ConfigManager;
import com.dalveren.shopeetracker.config.model.Config;
import com.dalveren.shopeetracker.eventhandler.EventLogger;
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler;
import com.dalveren.shopeetracker.eventhandler.EventSenderManager;
import com.dalveren.shopeetracker.interfaces.ExecutorTask;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.manager.SessionManager;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.ExceptionHandler;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The event tracker: user actions are checked against their type's strategy, cached, and sent in
 * batches by type, when a type's threshold is reached, on a schedule while the app is in the
 * foreground, and when asked to upload. Each resumed activity is an auto page view.
 */
public final class ShopeeTracker {
    private static volatile ShopeeTracker instance;

    private final Context context;
    private final String trackingUrl;
    private final String apmsTrackingUrl;
    private final Map<String, String> extraConfig;
    private final boolean monitorEnabled;
    private final ExceptionHandler handler;
    private boolean enabled;
    private volatile boolean foreground;
    private Function0<TrackingMeta> trackingMetaFunction;
    private TrackingMeta trackingMeta;
    private ShopeeTrackerConfigInterface configInstance;

    private ShopeeTracker(Builder builder) {
        this.context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        this.trackingUrl = builder.trackingUrl;
        this.apmsTrackingUrl = builder.apmsTrackingUrl;
        this.extraConfig = builder.config;
        this.enabled = builder.enabled;
        this.monitorEnabled = builder.monitorEnabled;
        this.handler = builder.handler;
    }

    /** Makes the tracker, reads its config and starts its cache and network work; once only. */
    public static synchronized void initialize(Builder builder) {
        if (instance != null) {
            return;
        }
        instance = new ShopeeTracker(builder);
        ConfigManager.INSTANCE.set(builder.configUrl);
        // Auto page views follow the app's activities.
        if (instance.context instanceof Application) {
            ((Application) instance.context).registerActivityLifecycleCallbacks(new ActivityTrackerCallbacks());
        }
        ExecutorsManager.INSTANCE.getDataService().execute(new ExecutorTask(new TrackingInitTask(instance.context)));
        ConfigManager.INSTANCE.asyncRequestTrackerConfig();
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static ShopeeTracker getInstance() {
        ShopeeTracker tracker = instance;
        if (tracker == null) {
            throw new IllegalStateException("ShopeeTracker is not initialized");
        }
        return tracker;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public boolean isForeground() {
        return foreground;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getApmsTrackingUrl() {
        return apmsTrackingUrl;
    }

    /** A value given with Builder.addConfig, or null. */
    public String getConfig(String key) {
        return extraConfig.get(key);
    }

    public Config getConfig() {
        return ConfigManager.INSTANCE.getConfigInstance();
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    /** The meta the function gives; it is asked once and kept until a new function is set. */
    public synchronized TrackingMeta getTrackingMeta() {
        if (trackingMeta == null && trackingMetaFunction != null) {
            trackingMeta = trackingMetaFunction.invoke();
        }
        return trackingMeta;
    }

    public synchronized void setTrackingMetaFunction(Function0<TrackingMeta> function) {
        this.trackingMetaFunction = function;
        this.trackingMeta = null;
    }

    /** Puts the new SPC_T_IV / SPC_T_ID cookies into the meta the events carry. */
    public synchronized void updateSPCCookie(String spcTIv, String spcTId) {
        TrackingMeta meta = getTrackingMeta();
        if (meta == null) {
            return;
        }
        if (meta.cookies == null) {
            meta.cookies = new TrackingCookie();
        }
        meta.cookies.SPC_T_IV = spcTIv;
        meta.cookies.SPC_T_ID = spcTId;
    }

    public ShopeeTrackerConfigInterface getConfigInstance() {
        return configInstance;
    }

    public void setConfigInstance(ShopeeTrackerConfigInterface configInstance) {
        this.configInstance = configInstance;
    }

    public void addSessionBridge(ShopeeTrackerSessionInterface bridge) {
        SessionManager.INSTANCE.addSessionBridge(bridge);
    }

    /** Logs the action when tracking is enabled. */
    public void track(UserAction userAction) {
        if (!enabled || userAction == null) {
            return;
        }
        EventLogger.INSTANCE.logAction(userAction);
    }

    /** Runs the periodic upload while the app is in the foreground, and stops it in background. */
    public void schedule(boolean isForeground) {
        this.foreground = isForeground;
        if (isForeground) {
            EventSendScheduler.INSTANCE.start();
            ConfigManager.INSTANCE.asyncRequestTrackerConfig();
        } else {
            EventSendScheduler.INSTANCE.stop();
            notifyToUpLoad();
        }
    }

    /** Sends what is cached of every type now. */
    public void notifyToUpLoad() {
        EventSenderManager.INSTANCE.sendEvents();
    }

    public static final class Builder {
        private final Context context;
        private String configUrl = "";
        private String trackingUrl = "";
        private String apmsTrackingUrl = "";
        private final Map<String, String> config = new HashMap<>();
        private boolean enabled = true;
        private boolean monitorEnabled;
        private ExceptionHandler handler;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder addConfig(String key, String value) {
            config.put(key, value);
            return this;
        }

        public Builder setApmsTrackingUrl(String url) {
            this.apmsTrackingUrl = url;
            return this;
        }

        public Builder setTrackingUrl(String url) {
            this.trackingUrl = url;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setMonitorEnabled(boolean monitorEnabled) {
            this.monitorEnabled = monitorEnabled;
            return this;
        }

        public Builder setHandler(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }
    }
}

package com.dalveren.base;

import android.app.Application;
import android.content.Context;

import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.context.ContextFactory;

/**
 * Base of the feature providers that the host creates by class name. A provider does its setup in
 * init(Application); the host may instead hand it its component context (or the id to build one
 * from) and its package context through the two-argument forms. Hooks into the host's jobs come
 * from the plugin interfaces the provider also implements.
 */
public abstract class BasePlugin {

    protected Application app;
    private ComponentContext pluginContext;
    private Context context;

    public void init(Application app) {
        this.app = app;
    }

    /**
     * Keeps the given component context and runs the provider's init(Application) with it in
     * place.
     */
    public void init(Application app, ComponentContext pluginContext) {
        this.app = app;
        this.pluginContext = pluginContext;
        init(app);
    }

    /**
     * Builds the component context from the plugin's settings id, used both as its id and name.
     */
    public void init(Application app, String id) {
        init(app, new ContextFactory().createContext(id, id));
    }

    /**
     * Keeps the Android context the plugin's code and resources are loaded from; the provider's
     * init(Application) is not run again.
     */
    public void init(Application app, Context context) {
        this.app = app;
        this.context = context;
    }

    public Application getApp() {
        return app;
    }

    /**
     * The context handed in by the host; a provider initialised without one gets its own, named
     * after its class.
     */
    public ComponentContext getPluginContext() {
        if (pluginContext == null) {
            pluginContext = new ContextFactory().createContext(getClass().getName(), getClass().getSimpleName());
        }
        return pluginContext;
    }

    /**
     * The Android context handed in by the host, else the application.
     */
    public Context getContext() {
        return context != null ? context : app;
    }
}

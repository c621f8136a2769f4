package com.dalveren.cronet.lib;

import com.dalveren.cronet.service.CronetLogListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import org.chromium.net.ExperimentalCronetEngine;

public final class CronetEngineHolder {

    public ExperimentalCronetEngine engine = null;
    /**
     * One core thread; once the executor is shut down, DiscardPolicy drops new tasks silently
     * instead of throwing.
     */
    public ExecutorService executor = new ScheduledThreadPoolExecutor(
            /*corePoolSize=*/1, new ThreadPoolExecutor.DiscardPolicy());

    /**
     * ConcurrentHashMap rejects null keys and values.
     */
    public final Map<Class,CronetLogListener> services = new ConcurrentHashMap<>();

    /**
     * Private, so SingletonHolder.INSTANCE is the only instance.
     */
    private CronetEngineHolder() {
    }

    /**
     * The instance is created when this holder class is first used.
     */
    public static class SingletonHolder {
        /**
         * 单例对象实例
         */
        public static final CronetEngineHolder INSTANCE = new CronetEngineHolder();
    }
    /**
     * initialization status
     */
    public volatile boolean initialized = false;

}

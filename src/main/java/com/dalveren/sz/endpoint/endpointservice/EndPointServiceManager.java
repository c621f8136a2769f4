/*
 * Singleton that schedules endpoint fetches on the main looper. init registers a connectivity
 * receiver. After two seconds it registers the detect manager's update listener and loads cached
 * data. After ten seconds it installs the manager callback, starts a fetch and starts the periodic
 * check timer. checkTask reposts itself every interval and fetches only when the cached data's
 * pull time is older than that interval. setIntervalTime and both tasks clear every pending
 * handler callback before they post again.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.dialtest.MMCDetectManager2;
import com.dalveren.sz.endpoint.endpointservice.datainterface.EndPointUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.network.EndPointNetworkListener;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;

import java.util.ArrayList;

public class EndPointServiceManager {
    private static final String TAG = "EndPointServiceManager";
    /**
     * Shared retriever singleton, created lazily in the constructor.
     */
    public EndPointRetriever dataSource;
    /**
     * Passed to each retryGetEndPoint call; it starts at 1 and is set to 4 after each fetch
     * started here.
     */
    public int state = 1;
    public static volatile EndPointServiceManager instance;
    /**
     * Notified by ManagerEndPointCallback when new data arrives; init removes the listener before
     * adding it, so the detect manager's listener appears only once.
     */
    public ArrayList<EndPointUpdateListener> listeners = new ArrayList<>();
    public boolean enabled = true;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean active = true;
    /**
     * Guards the ten-second startup block, so its body runs only while this is false.
     */
    public volatile boolean serviceOn = false;
    // set by MmsPlayerLibrary on each foreground/background switch
    public boolean isForeground = true;
    // when set, the next foreground switch is skipped once instead of pulling
    public boolean ignoreNextForeground = false;

    /**
     * Fetches without checking staleness, then replaces any pending tasks with checkTask after the
     * cached interval. With an interval of zero or less, nothing is rescheduled.
     */
    public Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            XlogLogger.warn(TAG, "in timetask now");
            try {
                dataSource.retryGetEndPoint(state);
                state = 4;

                // Drops every pending callback on the handler, leaving the new checkTask post as
                // the only pending one.
                handler.removeCallbacksAndMessages(null);
                if (EndRetriverCache.getInstance()
                                .getIntervalTime() > 0) {
                    handler.postDelayed(checkTask, EndRetriverCache.getInstance().getIntervalTime());
                }

            } catch (Throwable throwable) {
                XlogLogger.warn(TAG, "timerTask exception");
            }
        }
    };

    /**
     * Periodic tick: it checks staleness and reposts itself, so the timer keeps running even when
     * no fetch is due. An exception skips the repost and ends the cycle.
     */
    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            XlogLogger.warn(TAG, "in timetask now");
            try {
                doCheckJob(EndPointServiceManager.this);
                handler.removeCallbacksAndMessages(null);
                if (EndRetriverCache.getInstance().getIntervalTime() > 0) {
                    handler.postDelayed(
                            checkTask, EndRetriverCache.getInstance().getIntervalTime());
                }

            } catch (Throwable throwable) {
                XlogLogger.warn(TAG, "timerTask exception");
            }
        }
    };

    /**
     * Removes every callback on the handler, not only the timer tasks, so it also drops init's
     * delayed runnables if they have not run yet.
     */
    public static void stopTimer(EndPointServiceManager endPointServiceManager) {
        XlogLogger.warn(TAG, "endTimer： " + "");
        endPointServiceManager.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates the shared retriever with the same double-checked pattern, locking on the retriever
     * class.
     */
    public EndPointServiceManager() {
        if (EndPointRetriever.instance == null) {
            synchronized (EndPointRetriever.class) {
                if (EndPointRetriever.instance == null) {
                    EndPointRetriever.instance = new EndPointRetriever();
                }
            }
        }
        dataSource = EndPointRetriever.instance;
    }

    /**
     * Compares now with the cached pull_time, converted from seconds to milliseconds. With no
     * cache, dataTime is 0, so the age is the full epoch time and any realistic interval triggers
     * a fetch. Example: a pull_time of 1000 s and a now of 1,300,000 ms give an age of 300,000 ms,
     * which fetches only if the interval is under 300,000 ms.
     */
    public static void doCheckJob(EndPointServiceManager endPointServiceManager) {
        long dataTime;
        if (EndRetriverCache.getInstance().getCacheData() != null) {
            dataTime =
                    EndRetriverCache.getInstance().getCacheData().endPointData.pull_time * 1000L;
        } else {
            dataTime = 0;
        }

        long time = System.currentTimeMillis() - dataTime;

        XlogLogger.warn(TAG, "doCheckJob " + time + "," + EndRetriverCache.getInstance().getIntervalTime());
        if (time > EndRetriverCache.getInstance().getIntervalTime()) {
            endPointServiceManager.dataSource.retryGetEndPoint(endPointServiceManager.state);
            endPointServiceManager.state = 4;
        }
    }

    /**
     * Double-checked locking on the volatile field creates the manager once.
     */
    public static EndPointServiceManager getInstance() {
        if (instance == null) {
            synchronized (EndPointServiceManager.class) {
                if (instance == null) {
                    instance = new EndPointServiceManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        EndPointNetworkListener networkListener = new EndPointNetworkListener() {

        };

        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Called only so the singleton exists; the result is ignored.
        getInstance();
        MmsPlayerLibrary.appContext.registerReceiver(NetworkMonitor.networkReceiver, filter);
        NetworkMonitor.listener = networkListener;

        // After two seconds, register the detect manager's listener once, then load cached data,
        // even if registration threw.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MMCDetectManager2 detectManager = MMCDetectManager2.InstanceHolder.instance;
                try {
                    EndPointServiceManager manager = EndPointServiceManager.getInstance();
                    EndPointUpdateListener listener = detectManager.dataInterface;
                    if (listener != null) {
                        if (manager.listeners.contains(listener)) {
                            manager.listeners.remove(listener);
                        }

                        XlogLogger.info(TAG, "registerUpdateListener");

                        manager.listeners.add(listener);
                    }
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                    XlogLogger.warn("MMCDetectManager", "register listener to endpoint failed. we do not try to register it again until next application's start");
                }

                dataSource.loadCacheData();
            }
        }, 2000);

        // After ten seconds, if serviceOn is still false: set it so the block runs only once,
        // install ManagerEndPointCallback on the cache, fetch, start the timer, and make library
        // strategy requests reload cached data.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                XlogLogger.warn(TAG, "checkServiceOn" );
                if (!serviceOn) {
                    XlogLogger.warn(TAG, "checkServiceOn 2" );
                    serviceOn = true;

                    EndRetriverCache.getInstance().setiGetEndPointCall(new ManagerEndPointCallback(EndPointServiceManager.this));

                    dataSource.retryGetEndPoint(state);
                    XlogLogger.warn(TAG, "startTimer 1" );
                    startTimer();

                    XlogLogger.warn(TAG, "initGetEndService start" );

                    MmsPlayerLibrary.listener = new MmsPlayerLibrary.LibraryListener() {
                        @Override
                        public void getStrategy() {
                            dataSource.loadCacheData();
                        }
                    };
                }
            }
        }, 10000);


    }

    /**
     * Returns the cache singleton's data, or null when no retriever is set.
     */
    public MMSImgData getCacheData2() {
        if (dataSource != null) {
            return EndRetriverCache.getInstance().getCacheData();
        } else {
            return null;
        }
    }

    /**
     * Cancels everything pending and schedules one checkTask after the given delay. A zero or
     * negative delay posts it to run at once. EndPointProcessCallback uses this for retry backoff
     * and to restore the interval.
     */
    public void setIntervalTime(long time) {
        XlogLogger.warn(TAG, "setIntervalTime： " + time);
        stopTimer(EndPointServiceManager.this);
        handler.postDelayed(checkTask, time);
    }

    /**
     * Does not clear pending callbacks; callers that need a single timer call stopTimer first, as
     * ManagerEndPointCallback does on success.
     */
    public final void startTimer() {
        XlogLogger.warn(TAG, "startTimer： " + EndRetriverCache.getInstance().getIntervalTime());
        if (EndRetriverCache.getInstance().getIntervalTime() > 0) {
            handler.postDelayed(checkTask, EndRetriverCache.getInstance().getIntervalTime());
        }
    }

}

/*
 * Routes a response by sequence id to a handler and runs that handler on a one-thread scheduled
 * executor. dispatch prefers a CommandHandler from handlers and otherwise falls back to a
 * MessageHandler from the registry. Because the executor has a single thread, queued handler calls
 * run one at a time in submission order. getInstance lazily creates one shared instance.
 */
package com.renvemex.network.app.support;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DataHandler {
    public static DataHandler instance;

    public SparseArray<CommandHandler> handlers = new SparseArray();
    public SparseArray<ResponseCallback> callbacks = new SparseArray();
    /**
     * Starts with room for 100 entries.
     */
    public SparseArray<PendingRequest> pending = new SparseArray(100);
    public HashMap<String, Integer> counts = new HashMap();
    public HandlerRegistry registry;
    public ScheduledThreadPoolExecutor executor;

    public DataHandler() {
        new AtomicInteger(0);
        registry = new HandlerRegistry();
        executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // The thread name carries its creation time in milliseconds, and its priority is
                // set one below the maximum.
                t.setName("data-handler-" + System.currentTimeMillis());
                t.setPriority(Thread.MAX_PRIORITY - 1);
                return t;
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DataHandler getInstance() {
        if (null == instance) {
            instance = new DataHandler();
        }

        return instance;
    }

    public void dispatch(int seq, byte[] response, int msgType){
        CommandHandler handler = this.handlers.get(seq);
        if (handler == null) {
            // fall back to the registered handler for this id
            final MessageHandler target = this.registry.handlers.get(seq);
            // Only this fallback path drops zero-length responses, and it reads response.length,
            // so response must not be null here. The CommandHandler path below forwards any
            // response as given.
            if (target != null && response.length != 0) {
                this.executor.execute(new Runnable() {
                    public void run()
                    {
                        target.process(response, msgType);
                    }
                });
            }
        } else {
            final CommandHandler target = handler;
            executor.execute(new Runnable() {
                public void run()
                {
                    target.handle(response, msgType);
                }
            });
        }
    }

}

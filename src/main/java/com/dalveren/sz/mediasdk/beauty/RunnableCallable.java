/*
 * Adapts a Runnable to a Callable for bolts background tasks. Exceptions are printed rather than
 * rethrown, and the result is always null.
 */
package com.dalveren.sz.mediasdk.beauty;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable<Object> {

    public final Runnable runnable;

    /**
     * Only the runnable is kept.
     */
    public RunnableCallable(BeautyPanelView beautyPanelView, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object call() throws Exception {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

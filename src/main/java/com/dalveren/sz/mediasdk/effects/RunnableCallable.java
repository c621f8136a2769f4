/*
 * Wraps a Runnable as a Callable that returns null. Any Exception the task throws is printed and
 * swallowed, while Errors still propagate.
 */
package com.dalveren.sz.mediasdk.effects;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable<Object> {
    public final Runnable task;

    public RunnableCallable(LoadAllTemplatesCoroutine parent, Runnable task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        Runnable task = this.task;
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

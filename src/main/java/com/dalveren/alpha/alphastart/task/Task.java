package com.dalveren.alpha.alphastart.task;

/**
 * A named unit of start-up work. async tells the runner to hand it to the launch pool instead of
 * running it on the launching (main) thread.
 */
public class Task {
    public final String name;
    public final boolean async;
    public final int priority;

    public Task(String name, boolean async, int priority) {
        this.name = name;
        this.async = async;
        this.priority = priority;
    }

    /**
     * Called with the task's name before it runs; the base holds no lock.
     */
    public void lock(String name) {
    }
}

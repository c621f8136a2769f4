package com.dalveren.alpha.alphastart.task;

/**
 * A start-up task with a key. When async is true it runs on the launch pool, otherwise on the
 * thread that started the launch. execute gets the name of the current process.
 */
public abstract class LaunchTask extends Task {

    public LaunchTask(String name, boolean async) {
        super(name, async, 0);
    }

    public abstract void execute(String processName);
}

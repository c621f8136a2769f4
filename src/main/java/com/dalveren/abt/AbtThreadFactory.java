/*
 * A single shared instance creates threads for the given runnables, all named ABT-Thread, without
 * starting them.
 */
package com.dalveren.abt;

import java.util.concurrent.ThreadFactory;

public final class AbtThreadFactory implements ThreadFactory {
    public static final AbtThreadFactory instance = new AbtThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ABT-Thread");
    }
}

package com.dalveren.alpha.alphastart;

/**
 * Launch state shared with LaunchLifecycleCallback.
 */
public class LaunchConfig {
    public final State state = new State();

    public static class State {
        /** False once the last activity stopped, until the next one starts. */
        public boolean inForeground = true;
    }
}

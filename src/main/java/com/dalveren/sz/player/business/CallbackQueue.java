package com.dalveren.sz.player.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks that a business player runs on its target each time it resumes; one-shot ones are
 * dropped after their first run.
 */
public class CallbackQueue {

    public final BaseBusinessVideoPlayer<?> target;
    public final List<Callback> pending = new ArrayList<>();

    public CallbackQueue(BaseBusinessVideoPlayer<?> target) {
        this.target = target;
    }

    public interface Callback {

        void invoke(BaseBusinessVideoPlayer<?> player);

        boolean isOneShot();
    }
}

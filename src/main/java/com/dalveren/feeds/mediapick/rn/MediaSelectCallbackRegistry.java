package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

import java.util.Map;

/**
 * The pending RN select calls, by media job id: the module puts each call's resolver here when it
 * opens the picker, and the job's controller takes it out when the pick ends.
 */
public final class MediaSelectCallbackRegistry {
    /** Made on first use. */
    public Map<String, PromiseResolver<MediaSelectRnResult>> callbacks;

    public static final class Holder {
        public static final MediaSelectCallbackRegistry INSTANCE = new MediaSelectCallbackRegistry();
    }

    public static MediaSelectCallbackRegistry getInstance() {
        return Holder.INSTANCE;
    }
}

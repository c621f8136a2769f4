package com.dalveren.sz.mediasdk.ui.view.trimmer;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Connects the trimmer page to the pages that opened it, by source code: the callbacks that
 * receive the trim result, and the listeners told when a trimmer page is created.
 */
public class TrimmerHelper {

    private static final TrimmerHelper INSTANCE = new TrimmerHelper();

    public final HashMap<Integer, List<OnTrimmerCreateListener>> listenerMap = new HashMap<>();
    public final HashMap<Integer, List<TrimmerCallback>> callbackMap = new HashMap<>();

    /** Receives the trim result of the source it is registered for. */
    public interface TrimmerCallback {

        /** Returns true when the result was handled. */
        boolean callBackFinish(FragmentActivity activity, SSZTrimmerEntity entity, Object source);

        void callBackOnCreate(FragmentActivity activity);
    }

    public interface OnTrimmerCreateListener {

        void onTrimmerCreate(SSZMediaTrimmerActivity activity);
    }

    public static TrimmerHelper getInstance() {
        return INSTANCE;
    }

    public void register(int source, TrimmerCallback callback) {
        List<TrimmerCallback> callbacks = callbackMap.get(source);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            callbackMap.put(source, callbacks);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(int source, TrimmerCallback callback) {
        List<TrimmerCallback> callbacks = callbackMap.get(source);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void addListener(int source, OnTrimmerCreateListener listener) {
        List<OnTrimmerCreateListener> listeners = listenerMap.get(source);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenerMap.put(source, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(int source, OnTrimmerCreateListener listener) {
        List<OnTrimmerCreateListener> listeners = listenerMap.get(source);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Hands the trim result to the callbacks of the source until one handles it. */
    public void handleResult(int source, FragmentActivity activity, SSZTrimmerEntity entity, Object extraData) {
        List<TrimmerCallback> callbacks = callbackMap.get(source);
        if (callbacks == null) {
            return;
        }
        for (TrimmerCallback callback : new ArrayList<>(callbacks)) {
            if (callback.callBackFinish(activity, entity, extraData)) {
                return;
            }
        }
    }
}

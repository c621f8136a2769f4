/*
 * Base for steps that prepare music or magic resources: subclasses implement start() and cancel(),
 * and report progress through notifyProgress, which posts a ProgressUpdateRunnable to the
 * AppThreads handler.
 */
package com.dalveren.sz.mediasdk.util.processor;

import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.ui.activity.ProgressUpdateRunnable;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivityCallback;

import java.io.File;

/**
 * 魔法、音乐预处理处理器基类
 */
public abstract class BaseProcessor {

    public ProcessorListener listener;

    public abstract void start();

    public abstract void cancel();

    public boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The listener has to be an SSZMediaActivityCallback; any other ProcessorListener would fail
     * the cast.
     */
    public void notifyProgress(int progress) {
        ProcessorListener listener = this.listener;
        if (listener != null) {
            SSZMediaActivityCallback callback = (SSZMediaActivityCallback) listener;
            AppThreads.getInstance().handler.post(new ProgressUpdateRunnable(callback, progress));
        }
    }

    /**
     * Empty type; the processors cast it to SSZMediaActivityCallback to reach its methods.
     */
    public interface ProcessorListener {

    }
}

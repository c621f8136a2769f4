/*
 * Immutable holder pairing an int type with a detect task and an optional JSON array of extra
 * data; subclasses supply the concrete kind.
 */
package com.dalveren.sz.mediasdk.export.bean;

import com.google.gson.JsonArray;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;

public abstract class DetectTaskBean {
    public final int type;
    public final BaseDetectTask<?> task;
    public final JsonArray extra;

    public DetectTaskBean(int type, BaseDetectTask<?> task, JsonArray extra) {
        this.type = type;
        this.task = task;
        this.extra = extra;
    }

    // Defaulting constructor: bit 2 of the mask drops the task, extra is always left null
    public DetectTaskBean(int type, BaseDetectTask task, JsonArray extra, int defaultMask) {
        // Example: a defaultMask of 2 or 3 stores a null task, while 0 or 1 keeps the given one;
        // no other bit is read.
        BaseDetectTask resolvedTask = (defaultMask & 2) != 0 ? null : task;
        this.type = type;
        this.task = resolvedTask;
        this.extra = null;
    }
}

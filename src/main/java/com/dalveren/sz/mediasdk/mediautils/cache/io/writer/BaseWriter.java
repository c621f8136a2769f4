package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * One link of the cache's writer chain: a writer handles the actions of its resource type and
 * hands every other action on to the next writer.
 */
public abstract class BaseWriter {

    public final int resType;

    public BaseWriter nextWriter;

    protected BaseWriter(int resType) {
        this.resType = resType;
    }

    public abstract boolean handleWrite(MediaWriteAction action);

    public boolean write(MediaWriteAction action) {
        if (action.resType == resType) {
            return handleWrite(action);
        }
        if (nextWriter != null) {
            return nextWriter.write(action);
        }
        MediaUtils.logWarning("BaseWriter", "write: no writer for resType " + action.resType);
        return false;
    }
}

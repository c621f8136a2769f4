/*
 * Describes a time span with an id, tag, index, gain offset and pivot point; endTime -1 marks an
 * unset end.
 */
package com.dalveren.sz.mediasdk.mediautils.bean.media;

public class MediaSegment {

    public final String id;
    public String tag;
    public double startTime = 0;
    public double endTime = -1;
    public int index = -1;
    public float offsetDb = -28.0f;
    public double pivotX = 0.5;
    public double pivotY = 0.5;

    public MediaSegment(String id, float offsetDb) {
        this.id = id;
        this.offsetDb = offsetDb;
    }

    public MediaSegment(String id) {
        this.id = id;
    }

    public boolean isValid() {
        return startTime < endTime && endTime != -1;
    }

    /**
     * A span counts only if start precedes a set end: start 2, end 5 gives 3, while end -1 or
     * start 5, end 2 gives -1.
     */
    public double getDuration() {
        if (!isValid()) {
            return -1;
        }
        return endTime - startTime;
    }
}

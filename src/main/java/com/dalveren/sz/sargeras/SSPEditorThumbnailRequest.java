/*
 * Holds one thumbnail request: a request time, an index range and a clip, all fixed at
 * construction, plus a first-frame flag that starts false and can be changed later.
 */
package com.dalveren.sz.sargeras;

import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorIndexRange;

public class SSPEditorThumbnailRequest {
    private final long requestTime;
    private final SSPEditorIndexRange range;
    private final SSPEditorClip clip;
    private boolean isFirstFrame = false;

    /**
     * References are stored as passed, with no null checks or copies.
     */
    public SSPEditorThumbnailRequest(long requestTime,
                                     SSPEditorIndexRange range,
                                     SSPEditorClip clip) {
        this.requestTime = requestTime;
        this.range = range;
        this.clip = clip;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public SSPEditorIndexRange getRange() {
        return range;
    }

    public SSPEditorClip getClip() {
        return clip;
    }

    public void setIsFirstFrame(boolean flag) {
        isFirstFrame = flag;
    }

    public boolean getIsFirstFrame() {
        return isFirstFrame;
    }
}

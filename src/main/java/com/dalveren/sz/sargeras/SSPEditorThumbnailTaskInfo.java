/*
 * Carries one thumbnail work item as public mutable fields (a time range, clip, type code and
 * timestamp); the no-argument constructor leaves references null and numbers at zero.
 */
package com.dalveren.sz.sargeras;

import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;

public class SSPEditorThumbnailTaskInfo {
    public SSPEditorTimeRange range;
    public SSPEditorClip clip;
    public int type;
    public double timestamp;

    public SSPEditorThumbnailTaskInfo() {

    }

    public SSPEditorThumbnailTaskInfo(SSPEditorTimeRange range, SSPEditorClip clip, int type, double timestamp) {
        this.range = range;
        this.clip = clip;
        this.type = type;
        this.timestamp = timestamp;
    }
}

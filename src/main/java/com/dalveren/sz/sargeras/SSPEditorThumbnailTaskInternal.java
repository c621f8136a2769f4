/*
 * Bundles a prepared list of thumbnail requests with the source file path, its clip and whether
 * the source is a video, exposing them only through getters.
 */
package com.dalveren.sz.sargeras;

import com.dalveren.sz.sspeditor.SSPEditorClip;

import java.util.ArrayList;

/**
 * SSP Editor Thumbnail Task Internal
 */
public class SSPEditorThumbnailTaskInternal {
    private final String filePath;
    private final boolean isVideo;
    private final ArrayList<SSPEditorThumbnailRequest> requests;

    public SSPEditorClip getClip() {
        return clip;
    }

    private final SSPEditorClip clip;

    private final static String TAG = "SSPEditorThumbnailTaskInternal";

    /**
     * The request list is stored by reference without copying, so later changes made through the
     * caller's list or through getRequests are seen by every holder of this object.
     */
    public SSPEditorThumbnailTaskInternal(ArrayList<SSPEditorThumbnailRequest> requests, String filePath, SSPEditorClip clip, boolean isVideo) {
        this.requests = requests;
        this.filePath = filePath;
        this.clip = clip;
        this.isVideo = isVideo;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public ArrayList<SSPEditorThumbnailRequest> getRequests() {
        return requests;
    }
}

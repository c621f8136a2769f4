/*
 * Receives a thumbnail outcome: task id, requested index range, clip and result.
 */
package com.dalveren.sz.sspeditor;

public interface SSPEditorThumbnailGeneratorCallback {

    void generatorCallback(long taskId, SSPEditorIndexRange requestRange, SSPEditorClip clip, SSPEditorThumbnailGeneratorResult result);
}

package com.dalveren.sz.sspeditor;

/**
 * Receives editor log lines: level 0 (verbose/debug) to 3 (error).
 */
public interface SSPEditorLogCallbackListener {
    void onLog(int level, String content, Object opaque);
}

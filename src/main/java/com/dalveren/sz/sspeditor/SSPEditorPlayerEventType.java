/*
 * Event codes, numbered from 100, that player events carry and that dispatchPlayerEvent compares
 * against.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorPlayerEventType {
    int NONE = 100;
    int BUFFERING = 101;
    int PLAYING = 102;
    int RENDER_FIRST_FRAME = 103;
    int READY = 104;
    int SEEK_END = 105;
    int ENDED = 106;
    int PROGRESS_UPDATE = 107;
    int ERROR = 108;
    int RENDER_FRAME = 109;
}

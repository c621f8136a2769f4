/*
 * Source-only int constants for audio track types; the numbering differs from SSPEditorAudioFlag,
 * for example BGM is 1 here.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorAudioType {
    int ORIGINAL = 0;
    int BGM = 1;
    int VOICE_OVER = 2;
    int TTS = 3;
    int OVER_LAY = 4;
}

/*
 * Source-only int constants naming audio tracks, from the final mix to product audio.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorAudioFlag {
    int FINAL = 0;
    int ORIGINAL = 1;
    int BGM = 2;
    int VOICE_OVER = 3;
    int OVER_LAY = 4;
    int TTS = 5;
    int MEDIA = 6;
    int PRODUCT = 7;
}

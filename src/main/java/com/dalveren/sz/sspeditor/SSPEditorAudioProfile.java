/*
 * Source-only constants choosing between low-complexity AAC and HE-AAC audio profiles.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorAudioProfile {
    int AUDIO_PROFILE_LOW_AAC = 0;
    int AUDIO_PROFILE_HE_AAC = 1;
}

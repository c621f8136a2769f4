/*
 * Source-retained int constants naming the baseline, main and high video profiles.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorVideoProfile {
    int VIDEO_PROFILE_BASELINE = 0;
    int VIDEO_PROFILE_MAIN = 1;
    int VIDEO_PROFILE_HIGH = 2;

}

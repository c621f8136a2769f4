/*
 * Bit flags for the effect kinds a thumbnail shows: ALL is bit 0, and STICKER through EFFECT
 * occupy bits 1 to 5.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorThumbnailEffectFlags {
    int NONE = 0;
    int ALL = 1;
    int STICKER = 1 << 1;
    int TEXT = 1 << 2;
    int PIP = 1 << 3;
    int MAGIC = 1 << 4;
    int EFFECT = 1 << 5;
}

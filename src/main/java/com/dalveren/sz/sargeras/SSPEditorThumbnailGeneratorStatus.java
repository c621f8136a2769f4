/*
 * Defines integer status codes from CANCELLED (-1) to RELEASE (4) in an annotation kept only in
 * source.
 */
package com.dalveren.sz.sargeras;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorThumbnailGeneratorStatus {
    int CANCELLED = -0x1;
    int UNINITIALIZED = 0x0;
    int READY = 0x1;
    int EXECUTING = 0x2;
    int FINISHED = 0x3;
    int RELEASE = 0x4;
}

/*
 * Source-retained int states of a thumbnail result: executing, finished or cancelled.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorThumbnailGeneratorResultType {
    int FINISHED = 1;
    int EXECUTING = 0;
    int CANCELLED = -1;
}

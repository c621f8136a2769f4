/*
 * Source-retained event codes: NONE is 200, then START through ERROR run 201 to 205, matching the
 * cases in notifyToSSPEditorExporter.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorExporterEventType {
    int NONE = 200;
    int START = NONE + 1;
    int FINISH = NONE + 2;
    int STOP = NONE + 3;
    int PROGRESS_UPDATE = NONE + 4;
    int ERROR = NONE + 5;
}

/*
 * Source-retained codes telling onError whether the main exporter or audio extraction failed.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorExporterErrorScene {
    int EXPORTER = 0;
    int EXTRACT_AUDIO = 1;

}

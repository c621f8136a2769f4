/*
 * Source-retained int constants selecting single-file or timeline thumbnail generation.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorThumbnailGeneratorMode {
    int SINGLE_FILE = 0;
    int TIMELINE = 1;
}

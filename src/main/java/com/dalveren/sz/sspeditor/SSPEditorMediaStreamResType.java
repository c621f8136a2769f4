/*
 * Integer codes for the kind of media a stream resource holds, with 0 meaning unknown.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorMediaStreamResType {
    int UNKNOWN = 0;
    int VIDEO = 1;
    int AUDIO = 2;
    int SEQANIM = 3;
    int PIC = 4;
    int GIF = 5;
}

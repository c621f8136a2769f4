/*
 * Source-retained integer codes that select the encoder for video and audio export.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 编码器类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorEncoderType {
    int FFMPEG = 0;
    int MEDIA_CODEC = 2;
}

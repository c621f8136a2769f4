package com.dalveren.sz.mediacamera.config;

/**
 * How the camera hands its frames on: as a GL texture or as a pixel buffer.
 */
public enum VideoFrameType {
    TEXTURE,
    BUFFER
}

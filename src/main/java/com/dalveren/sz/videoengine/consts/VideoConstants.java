package com.dalveren.sz.videoengine.consts;

/**
 * The media SDK's version, set by the SDK at start and written into the files it records.
 */
public class VideoConstants {
    public static String sdkVersion = "";
}

package com.dalveren.sz.videoengine.assetwriter;

/**
 * Whether an H.264 start code begins at the scanned position, and its length (3 or 4 bytes).
 */
public class NalUnitInfo {
    public boolean found;
    public int startCodeLength;
}

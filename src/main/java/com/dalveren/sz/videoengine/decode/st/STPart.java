package com.dalveren.sz.videoengine.decode.st;

/**
 * One part of a packed PNG sequence: frame size, frame rate and frame count.
 */
public class STPart {
    public int width;
    public int height;
    public int targetFPS;
    public int frameCount;
}

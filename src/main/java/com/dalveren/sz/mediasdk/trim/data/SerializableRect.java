package com.dalveren.sz.mediasdk.trim.data;

import java.io.Serializable;

/**
 * A rectangle that can travel inside the Serializable trim params: the visible part of a video
 * frame, in video pixels.
 */
public class SerializableRect implements Serializable {
    private static final long serialVersionUID = 1L;

    public int left;
    public int top;
    public int right;
    public int bottom;

    public SerializableRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

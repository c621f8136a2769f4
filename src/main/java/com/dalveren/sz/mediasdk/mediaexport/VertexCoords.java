package com.dalveren.sz.mediasdk.mediaexport;

/**
 * Where a layer's four corners sit on the output canvas, as fractions of its width and height, in
 * the order (left, top), (right, top), (left, bottom), (right, bottom).
 */
public class VertexCoords {
    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float x3;
    public float y3;
}

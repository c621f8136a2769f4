package com.dalveren.sz.sspeditor;

/**
 * Placement of a clip on the canvas: centre position, scale and rotation in degrees.
 */
public class SSPEditorTransform {
    public double positionX;
    public double positionY;
    public double scaleX = 1.0;
    public double scaleY = 1.0;
    public double rotateAngle;
}

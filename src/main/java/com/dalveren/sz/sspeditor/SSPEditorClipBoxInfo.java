package com.dalveren.sz.sspeditor;

/**
 * A clip's bounding box on the canvas, before its rotation (degrees) is applied.
 */
public class SSPEditorClipBoxInfo {
    public double left;
    public double top;
    public double right;
    public double bottom;
    public double rotate;
}

package com.dalveren.sz.videoengine.export;

import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZOrthographicCamera;

import java.nio.FloatBuffer;

/**
 * How one export layer is drawn, and the GL state its drawing builds on the first frame.
 * scaleMode places the texture: 0 at the layer's own corners, 1 fitted inside the output, 3
 * filling it, any other stretched over it. A secondary layer is blended over what is below it.
 */
public class ExportOptions {
    public final boolean primary;
    public final int scaleMode;
    public final boolean blendEnabled;

    public SSZOrthographicCamera camera;
    public ShaderProgram shaderProgram;
    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int cameraMatrixLocation = -1;
    public int modelMatrixLocation = -1;
    public int stMatrixLocation = -1;
    /** x, y, z, u, v for each corner; the positions are filled in when the layer is set up. */
    public final float[] vertices = {
            0f, 0f, 0f, 0f, 1f,
            0f, 0f, 0f, 1f, 1f,
            0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f};
    public FloatBuffer vertexBuffer;
    public boolean lastFlip;
    public final SSZMatrix4 modelMatrix = new SSZMatrix4();
    public final SSZMatrix4 stMatrix = new SSZMatrix4();

    public ExportOptions(boolean primary, int scaleMode) {
        this.primary = primary;
        this.scaleMode = scaleMode;
        this.blendEnabled = !primary;
    }
}

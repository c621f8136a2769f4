package com.ixtefen.imageeditor.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * The last pass of FocusBlurFilterGroup: mixes the blurred input with a second, sharp texture
 * (m, handed in by the group) by distance from the focus circle. Exposes the circle uniforms'
 * locations and the setters the group uses.
 */
public class SelectiveFocusFilter extends GPUImageFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "attribute vec4 inputTextureCoordinate2;\n"
            + "\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 textureCoordinate2;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "    textureCoordinate2 = inputTextureCoordinate2.xy;\n"
            + "}";

    /** The second input texture (the sharp image); -1 while there is none. */
    public int m = -1;
    public int excludeCircleRadiusLocation;
    public int excludeCirclePointLocation;
    public int excludeBlurSizeLocation;
    public int aspectRatioLocation;
    private int texture2CoordinateAttribute;
    private int inputTexture2Location;
    private final FloatBuffer texture2CoordinatesBuffer;

    public SelectiveFocusFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
        float[] coordinates = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);
        texture2CoordinatesBuffer = ByteBuffer.allocateDirect(coordinates.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        texture2CoordinatesBuffer.put(coordinates).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        int program = getProgram();
        texture2CoordinateAttribute = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
        inputTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        excludeCircleRadiusLocation = GLES20.glGetUniformLocation(program, "excludeCircleRadius");
        excludeCirclePointLocation = GLES20.glGetUniformLocation(program, "excludeCirclePoint");
        excludeBlurSizeLocation = GLES20.glGetUniformLocation(program, "excludeBlurSize");
        aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio");
        GLES20.glEnableVertexAttribArray(texture2CoordinateAttribute);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(texture2CoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, m);
        GLES20.glUniform1i(inputTexture2Location, 3);
        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(texture2CoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);
    }

    @Override
    public void setFloat(int location, float value) {
        super.setFloat(location, value);
    }

    @Override
    public void setPoint(int location, PointF point) {
        super.setPoint(location, point);
    }
}

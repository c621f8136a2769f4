/*
 * Runs one GL program built from a vertex and a fragment shader source, with ShaderVariable
 * objects supplying its uniforms and attributes. createProgram calls prepare on each variable; a
 * positive return is kept as textureId and passed to every variable through setTextureId. draw
 * applies each variable, draws, then disables each one, and release cleans them up.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * A generic renderer by using a vertex shader and a fragment shader. Supports video/gif frames as texture.
 */

public class ShaderRenderer extends BaseRenderer {
    public int textureId;
    /**
     * When true, prepare() leaves the program for the first draw to create.
     */
    public boolean deferInit = false;

    public List<ShaderVariable> shaders = null;
    public String vertexShaderSrc;
    public String fragmentShaderSrc;
    /**
     * The loops use this cached count, which the constructor and addShader keep equal to
     * shaders.size().
     */
    public int shaderCount;

    public ShaderRenderer(List<ShaderVariable> shaders, String vertexShader, String fragmentShader, boolean deferInit) {
        vertexShaderSrc = vertexShader;
        fragmentShaderSrc = fragmentShader;
        this.shaders = shaders != null ? new ArrayList<>(shaders) : null;
        shaderCount = this.shaders != null ? this.shaders.size() : 0;
        this.deferInit = deferInit;
    }

    @Override
    public void draw(SurfaceTexture st, long now) {
        if (!initialized) {
            createProgram();
        }

        // Checked again because createProgram returns -1 without setting initialized when
        // ShaderProgram.create gives null; draw then skips this frame and retries on the next
        // call.
        if (initialized) {
            program.use();
            onDrawBegin();
            for (int i = 0; i < shaderCount; ++i) {
                shaders.get(i).apply(st, now);
            }
            // Draws four vertices, one per row of the arrays the attribute variables build.
            GLES20.glDrawArrays(5, 0, 4);
            for (int i = 0; i < shaderCount; ++i) {
                shaders.get(i).disable();
            }

            onDrawEnd();

            GLES20.glUseProgram(0);
        }
    }

    @Override
    public int getTextureId() {
        return textureId;
    }

    public void onDrawBegin(){}

    public void onDrawEnd(){}

    @Override
    public void initData() {
        MediaUtils.logInfo("ROWAN", "in initData");
    }

    @Override
    public void prepare() {
        if (!deferInit) {
            createProgram();
        }
    }

    @Override
    public void release() {
        super.release();
        // The flag makes each variable clean up once per program, so a second release does nothing
        // more.
        if (initialized) {
            for (int i = 0; i < shaderCount; ++i) {
                shaders.get(i).cleanup();
            }
            initialized = false;
        }
    }

    /**
     * A variable added after createProgram is applied on each draw without ever being prepared.
     */
    public void addShader(final ShaderVariable variable) {
        if (shaders == null) {
            shaders = new ArrayList<>();
        }

        shaders.add(variable);
        shaderCount = shaders != null ? shaders.size() : 0;
    }

    @Override
    public int createProgram() {
        program = ShaderProgram.create(vertexShaderSrc, fragmentShaderSrc);

        if (program == null) {
            return -1;
        }

        for (int i = 0; i < shaderCount; ++i) {
            // Any positive return becomes textureId, with a later one overwriting an earlier one.
            int texture = shaders.get(i).prepare(program.programHandle, frameWidth, frameHeight, viewWidth, viewHeight, orientation, false);
            if (texture > 0) {
                textureId = texture;
            }
        }

        if (textureId > 0) {
            for (int i = 0; i < shaderCount; ++i) {
                shaders.get(i).setTextureId(textureId);
            }
        }
        initialized = true;
        return program.programHandle;
    }

}

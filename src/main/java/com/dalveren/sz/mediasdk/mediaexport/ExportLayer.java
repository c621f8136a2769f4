/*
 * Draws one textured quad per call onto whatever framebuffer is bound, but only while the given
 * time lies inside timeRange. The first in-range call with positive texture and output sizes does
 * the setup, storing all of it on the ExportOptions object: it builds a shader program, looks up
 * its attribute and uniform locations, creates a camera and fills an interleaved vertex buffer.
 * Later calls reuse that setup and rebuild only the texture-coordinate matrix, and only when the
 * flip flag changes. Once the time passes the range end, the program is released and glDrawer is
 * cleared, so the layer stops drawing. The children list is walked by the caller, not by draw.
 */
package com.dalveren.sz.mediasdk.mediaexport;

import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.videoengine.export.ExportOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * One textured quad, drawn only inside its time range. It owns its ExportOptions until the range
 * has passed.
 */
public class ExportLayer {
    /**
     * Holds all GL state for this layer; draw does nothing while it is null, and it becomes null
     * after the range ends.
     */
    public ExportOptions glDrawer;
    /**
     * ExportRenderer.updateInputTexture matches on this value to route an incoming texture to this
     * layer.
     */
    public int layerIndex;
    public int textureId;
    /**
     * Source texture size: setup waits until both this and height are positive, and the fit and
     * fill modes use their ratio.
     */
    public int width;
    public int height;
    /**
     * Normalized corner positions, read only by scale mode 0, where each is multiplied by the
     * output size.
     */
    public VertexCoords vertexCoords = new VertexCoords();
    public TimeRange timeRange;
    public boolean flipY;

    /**
     * ExportRenderer draws these right after this layer, passing this layer's texture id and flip
     * flag instead of their own.
     */
    public ArrayList<ExportLayer> children = new ArrayList<>();

    /**
     * The width and height parameters are the output size, and textureId is the texture actually
     * sampled; the layer's own textureId field is not read here.
     */
    public final void draw(int width, int height, int textureId, boolean flip, long ms) {
        TimeRange timeRange = this.timeRange;
        // Both ends are inclusive: with a range of 0 to 1000, times 0 and 1000 draw, while 1001
        // falls through to the release step below.
        if (ms >= timeRange.startMicroTime && ms <= timeRange.endMicroTime) {
            ExportOptions drawer = glDrawer;
            if (drawer != null) {
                int textureWidth = this.width;
                int textureHeight = this.height;
                VertexCoords coords = this.vertexCoords;
                // A non-null camera marks setup as done, and it is assigned below, so this block
                // runs once per drawer. The sizes read here are fixed into the camera and the
                // vertices; later size changes do not rebuild them.
                if (drawer.camera == null && textureWidth > 0 && textureHeight > 0 && width > 0 && height > 0) {
                    // lazily build the shader program and look up its locations.
                    drawer.shaderProgram = new ShaderProgram("uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvoid main() {\n  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n  v_texCoord = (u_stMatrix * a_texCoord).xy;\n}\n",
                            "precision mediump float;\nvarying vec2 v_texCoord;\nuniform sampler2D u_texture;\nvoid main() {\n  gl_FragColor = texture2D(u_texture, v_texCoord);\n}\n");
                    int programId = drawer.shaderProgram.programHandle;
                    // A program handle of 0 or below is treated as a failed build and yields -1.
                    drawer.positionLocation = programId > 0 ? GLES20.glGetAttribLocation(programId, "a_position") : -1;
                    ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
                    // Each later lookup runs only if the previous one succeeded, so after a -1 the
                    // remaining locations keep whatever values the drawer already held.
                    if (drawer.positionLocation != -1) {
                        programId = drawer.shaderProgram.programHandle;
                        drawer.texCoordLocation = programId > 0 ? GLES20.glGetAttribLocation(programId, "a_texCoord") : -1;
                        ChatBaseUtils.checkGlError("glGetAttribLocation aTextureCoord");
                        if (drawer.texCoordLocation != -1) {
                            programId = drawer.shaderProgram.programHandle;
                            drawer.cameraMatrixLocation = programId > 0 ? GLES20.glGetUniformLocation(programId, "u_cameraMatrix") : -1;
                            ChatBaseUtils.checkGlError("glGetUniformLocation CameraMatrix");
                            if (drawer.cameraMatrixLocation != -1) {
                                programId = drawer.shaderProgram.programHandle;
                                drawer.modelMatrixLocation = programId > 0 ? GLES20.glGetUniformLocation(programId, "u_modelMatrix") : -1;
                                ChatBaseUtils.checkGlError("glGetUniformLocation ModelMatrix");
                                if (drawer.modelMatrixLocation != -1) {
                                    programId = drawer.shaderProgram.programHandle;
                                    drawer.stMatrixLocation = programId > 0 ? GLES20.glGetUniformLocation(programId, "u_stMatrix") : -1;
                                    ChatBaseUtils.checkGlError("glGetUniformLocation uSTMatrix");
                                }
                            }
                        }
                    }
                    drawer.camera = ChatBaseUtils.createCamera(width, height, 1);
                    int scaleMode = drawer.scaleMode;
                    // Mode 0 uses vertexCoords, 1 fits the texture, 3 fills the output, and any
                    // other value stretches the quad over the whole output.
                    if (scaleMode == 0) {
                        // positions come from the normalized vertex coordinates.
                        float[] vertices = drawer.vertices;
                        // Only x and y of each vertex are written, at float offsets 0, 5, 10 and
                        // 15 because each vertex takes 5 floats; z and the texture coordinates
                        // stay as the array already holds them.
                        vertices[0] = coords.x0 * width;
                        vertices[1] = coords.y0 * height;
                        vertices[5] = coords.x1 * width;
                        vertices[6] = coords.y1 * height;
                        vertices[10] = coords.x2 * width;
                        vertices[11] = coords.y2 * height;
                        vertices[15] = coords.x3 * width;
                        vertices[16] = coords.y3 * height;
                    } else {
                        int drawWidth;
                        int drawHeight;
                        if (scaleMode == 1) {
                            // fit the texture inside the output.
                            float aspect = textureWidth * 1.0F / textureHeight;
                            // Example: a 1080x1920 output with a 1920x1080 texture gives aspect
                            // 1.778 and an output ratio of 0.5625, so this takes the else branch:
                            // drawHeight = (int)(1080 / 1.778) = 607 and drawWidth = 1080.
                            if (width * 1.0F / height > aspect) {
                                drawWidth = (int) (aspect * height);
                                drawHeight = height;
                            } else {
                                drawHeight = (int) (width / aspect);
                                drawWidth = width;
                            }
                        } else if (scaleMode != 3) {
                            drawWidth = width;
                            drawHeight = height;
                        } else {
                            // fill the output with the texture.
                            float aspect = textureWidth * 1.0F / textureHeight;
                            // The test is inverted from fit mode. With the same 1080x1920 output
                            // and 1920x1080 texture, drawWidth = (int)(1.778 * 1920) = 3413 and
                            // drawHeight = 1920, which is wider than the output.
                            if (!(width * 1.0F / height > aspect)) {
                                drawWidth = (int) (aspect * height);
                                drawHeight = height;
                            } else {
                                drawHeight = (int) (width / aspect);
                                drawWidth = width;
                            }
                        }
                        // These offsets center the quad. In fill mode they go negative, for
                        // example (1080 - 3413) / 2 = -1166, so the quad overhangs the framebuffer
                        // and the overhang is not seen.
                        int offsetX = (width - drawWidth) / 2;
                        int offsetY = (height - drawHeight) / 2;
                        float[] vertices = drawer.vertices;
                        // Vertices come as left/right pairs, first at y = height - offsetY and
                        // then at y = offsetY, which is the zig-zag order a four-vertex
                        // GL_TRIANGLE_STRIP needs for a rectangle.
                        vertices[0] = offsetX;
                        vertices[1] = height - offsetY;
                        vertices[5] = width - offsetX;
                        vertices[6] = height - offsetY;
                        vertices[10] = offsetX;
                        vertices[11] = offsetY;
                        vertices[15] = width - offsetX;
                        vertices[16] = offsetY;
                    }
                    // Allocates 4 bytes per float; the storage is direct and in native order
                    // because glVertexAttribPointer reads this buffer outside the Java heap.
                    drawer.vertexBuffer = ByteBuffer.allocateDirect(drawer.vertices.length * 4)
                            .order(ByteOrder.nativeOrder()).asFloatBuffer();
                    // Rewinding after put makes the first attribute pointer start at vertex 0.
                    drawer.vertexBuffer.put(drawer.vertices).position(0);
                    drawer.stMatrix.idt();
                    drawer.modelMatrix.idt();
                    // A false flip mirrors the texture's y axis, with adjustOrigin applied after
                    // the scale.
                    if (!flip) {
                        drawer.stMatrix.scale(1.0F, -1.0F, 1.0F);
                        drawer.stMatrix.adjustOrigin();
                    }
                    drawer.lastFlip = flip;
                } else if (drawer.lastFlip != flip) {
                    drawer.stMatrix.idt();
                    if (!flip) {
                        drawer.stMatrix.scale(1.0F, -1.0F, 1.0F);
                        drawer.stMatrix.adjustOrigin();
                    }
                    drawer.lastFlip = flip;
                }
                ShaderProgram program = drawer.shaderProgram;
                // This is reached when setup was skipped because a size was not positive, so
                // nothing is drawn on this call.
                if (program == null) {
                    return;
                }
                program.use();
                if (drawer.blendEnabled) {
                    GLES20.glEnable(GLES20.GL_BLEND);
                    // ONE with ONE_MINUS_SRC_ALPHA is the blend for premultiplied-alpha source
                    // colors.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                // interleaved layout: xyz position followed by uv.
                drawer.vertexBuffer.position(0);
                // A stride of 20 bytes is 5 floats per vertex, and the position uses the first 3.
                GLES20.glVertexAttribPointer(drawer.positionLocation, 3, GLES20.GL_FLOAT, false, 20, drawer.vertexBuffer);
                GLES20.glEnableVertexAttribArray(drawer.positionLocation);
                // Float index 3, which is byte 12, is where the uv pair starts in each vertex.
                drawer.vertexBuffer.position(3);
                GLES20.glVertexAttribPointer(drawer.texCoordLocation, 2, GLES20.GL_FLOAT, false, 20, drawer.vertexBuffer);
                GLES20.glEnableVertexAttribArray(drawer.texCoordLocation);
                GLES20.glUniformMatrix4fv(drawer.cameraMatrixLocation, 1, false, drawer.camera.combined.val, 0);
                GLES20.glUniformMatrix4fv(drawer.modelMatrixLocation, 1, false, drawer.modelMatrix.val, 0);
                GLES20.glUniformMatrix4fv(drawer.stMatrixLocation, 1, false, drawer.stMatrix.val, 0);
                // The four vertices form the two triangles of the quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                GLES20.glDisableVertexAttribArray(drawer.positionLocation);
                GLES20.glDisableVertexAttribArray(drawer.texCoordLocation);
                if (drawer.blendEnabled) {
                    GLES20.glDisable(GLES20.GL_BLEND);
                }
                GLES20.glUseProgram(0);
                return;
            }
        }
        // Only times past the end release the drawer; times before the start leave it in place for
        // later calls.
        if (ms > timeRange.endMicroTime) {
            ExportOptions drawer = glDrawer;
            if (drawer != null) {
                ShaderProgram program = drawer.shaderProgram;
                if (program != null) {
                    program.release();
                    drawer.shaderProgram = null;
                }
                glDrawer = null;
            }
        }
    }
}

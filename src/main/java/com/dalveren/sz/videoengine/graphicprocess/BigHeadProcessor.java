/*
 * Cuts the head out of a video frame and renders it into a square texture whose background is
 * transparent. process gets the frame as a bitmap, either from the resource or read back from its
 * GPU texture. The native head segmenter turns that bitmap into an alpha mask plus a head
 * rectangle in headLocation; process uploads the mask and draws the input texture through a shader
 * that takes alpha from the mask, cropped to that rectangle. The output then replaces the
 * resource's texture and size fields. reset2 must run before process, because it creates the
 * renderer that process dereferences, and release sets the renderer back to null.
 */
package com.dalveren.sz.videoengine.graphicprocess;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHeadLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.extension.BigHeadRenderer;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BigHeadProcessor implements FrameProcessor {
    private static final String LOG_TAG = "SSZBigHeadProcessor";

    private static final String VERTEX_SHADER = "attribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nuniform mat4 u_modelMatrix;\nvoid main() {\n  gl_Position =  u_modelMatrix * a_position;\n  v_texCoord =  a_texCoord.xy;\n}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 v_texCoord;\nuniform sampler2D imageTexture;\nuniform sampler2D maskTexture;\nuniform float drawHeader;\nvoid main(){\n    vec4 imageColor = texture2D(imageTexture, v_texCoord);\n    vec4 maskColor = texture2D(maskTexture, v_texCoord);\n    imageColor.a = maskColor.a * drawHeader;    gl_FragColor = imageColor;\n}\n";

    /**
     * Holds the shader program, handles, vertex data and model matrix; null until reset2 runs, and
     * null again after release.
     */
    public BigHeadRenderer renderer;
    /**
     * Output target of the latest process call; resource.order points at its texture afterwards,
     * and each call replaces it with a new one.
     */
    public FramebufferTexture frameBuffer;
    /**
     * Mask from the last segmentation, kept so a bitmap-backed resource can reuse it without
     * segmenting again.
     */
    public ByteBuffer maskBuffer;
    /**
     * -1 means the GL texture does not exist yet; process creates it on first use and release
     * deletes it.
     */
    public int maskTextureId = -1;
    /**
     * Head rectangle and mask size written by the segmenter and read by the scaling and
     * texture-coordinate steps of process; it is reset before each new segmentation.
     */
    public final SSZMediaHeadLocation headLocation = new SSZMediaHeadLocation();
    /**
     * State returned by resource.advanceState after the last run; a resource still at this state
     * is skipped, so the same input is not processed twice.
     */
    public int lastInputId = -1;

    /**
     * Reports whether the segmenter finds a valid head, using a throwaway location; when
     * needRecycle is true the bitmap is recycled on both paths, including the early return when
     * the segmenter is not initialized.
     */
    public static boolean detectHeadInBitmap(Bitmap bitmap, boolean needRecycle) {
        if (!SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().isInit()) {
            if (needRecycle) {
                BitmapUtils.recycleBitmap(bitmap);
            }
            return false;
        }
        // Clears segmenter state left by earlier frames before this independent detection.
        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().reset();

        SSZMediaHeadLocation headLocation = new SSZMediaHeadLocation();
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getAllocationByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        segmentHeadMask(bitmap, imageWidth, imageHeight, headLocation);
        if (needRecycle) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        return headLocation.isValid();
    }

    /**
     * Allocates a direct, native-order buffer of the size the segmenter reports and has the native
     * call fill it and headLocation; process uploads the result as one byte per texel.
     */
    public static ByteBuffer segmentHeadMask(Bitmap bitmap, int width, int height, SSZMediaHeadLocation headLocation) {
        ByteBuffer maskBuffer = ByteBuffer.allocateDirect(SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().getMaskSize()).order(ByteOrder.nativeOrder());
        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().imageHeadSegmentByBitmap(bitmap, width, height, 0, 1, maskBuffer, headLocation);
        return maskBuffer;
    }

    @Override
    public void process(GraphicClip clip, RenderContext renderContext, AbstractMediaRenderer mediaRenderer, long renderTime, GraphicResource resource) {
        if (!SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().isInit()) {
            return;
        }
        // Nothing new to do: the previous call advanced this state and it has not changed since.
        if (resource.state == lastInputId) {
            return;
        }
        Bitmap bitmap;
        // A bitmap-backed resource supplies its own bitmap; otherwise the texture in
        // resource.order is read back, with textureId and layerIndex as its width and height.
        if (resource.isActive()) {
            bitmap = resource.bitmap;
        } else {
            bitmap = MediaHelper.textureToBitmap(null, resource.order, resource.textureId, resource.layerIndex, GLES20.GL_TEXTURE_2D, resource.ready);
        }
        if (bitmap == null) {
            return;
        }
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // Reuse applies only to bitmap-backed input; a read-back frame is always segmented again,
        // after both the native segmenter and headLocation are reset.
        boolean isHeadBufferReady = maskBuffer != null && resource.isActive();
        if (isHeadBufferReady) {
            MediaUtils.logDebug(LOG_TAG, "can reuse big head buffer");
        } else {
            SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().reset();
            headLocation.reset();
            maskBuffer = segmentHeadMask(bitmap, imageWidth, imageHeight, headLocation);
            MediaUtils.logDebug(LOG_TAG, "process big head");
        }

        // Only the read-back bitmap is owned here and freed once segmented; resource.bitmap is
        // left to the resource.
        if (!resource.isActive()) {
            BitmapUtils.recycleBitmap(bitmap);
            MediaUtils.logDebug(LOG_TAG, "read from GPU to process then recycle bitmap");
        }

        // No head found: head and mask are both sized to the whole image, so both scales below
        // become 1 and the output covers the full frame.
        if (!headLocation.isValid()) {
            headLocation.setWidth(imageWidth);
            headLocation.setHeight(imageHeight);
            headLocation.setMaskWidth(imageWidth);
            headLocation.setMaskHeight(imageHeight);
        }
        // Converts the head size from mask space to image space. Example: a 720x1280 image with a
        // 180x320 mask gives scales of 4.0 and 4.0, so a 60x80 head becomes 240x320.
        float widthScale = imageWidth * 1.0f / headLocation.getMaskWidth();
        float heightScale = imageHeight * 1.0f / headLocation.getMaskHeight();
        int bigHeadWidth = (int) (headLocation.getWidth() * widthScale);
        int bigHeadHeight = (int) (headLocation.getHeight() * heightScale);

        if (maskTextureId == -1) {
            maskTextureId = ChatBaseUtils.createTexture2d();
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
        // Single-channel upload at one byte per texel. The shader reads only this texture's alpha.
        // Skipped when no head was found and the mask size was set to the image size above, as
        // maskBuffer holds only the segmenter's mask.
        if (maskBuffer.capacity() >= headLocation.getMaskWidth() * headLocation.getMaskHeight()) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, headLocation.getMaskWidth(), headLocation.getMaskHeight(), 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, maskBuffer);
        }

        // The previous framebuffer is released only after the new one is drawn and the resource
        // points at it.
        FramebufferTexture lastFrameBuffer = frameBuffer;
        frameBuffer = new FramebufferTexture(GLES20.GL_RGBA);
        // The output is a square whose side is the larger head dimension; the 240x320 head above
        // gives a 320x320 target.
        int outputSize = Math.max(bigHeadWidth, bigHeadHeight);
        frameBuffer.resize(outputSize, outputSize);
        frameBuffer.beginRender();

        if (bigHeadHeight > 0) {
            float headRatio = bigHeadWidth * 1.0f / bigHeadHeight;
            float desireRatio = 1;
            // fit the head rectangle into the square output
            renderer.modelMatrix.idt();
            // For 240x320, headRatio is 0.75, so x is scaled by 0.75 and the quad keeps the head's
            // aspect inside the square; a ratio above 1 shrinks y instead. A zero height skips
            // this block and leaves the matrix from the previous call.
            if (headRatio != desireRatio) {
                if (headRatio > desireRatio) {
                    renderer.modelMatrix.scale(1.0f, desireRatio / headRatio, 1.0f);
                } else {
                    renderer.modelMatrix.scale(headRatio / desireRatio, 1.0f, 1.0f);
                }
            }
        }

        // Captures the input texture before resource.order is overwritten with the output below.
        int inputTexture = resource.order;
        // compile the mask shader and look up its handles on first use
        if (!renderer.initialized) {
            // Each lookup runs only if the handle before it was found, and initialized is set only
            // at the end of the chain; after any failed lookup it stays false and the whole setup
            // is repeated on the next call.
            renderer.program = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            int programHandle = renderer.program.programHandle;
            renderer.positionHandle = programHandle > 0 ? GLES20.glGetAttribLocation(programHandle, "a_position") : -1;
            ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
            if (renderer.positionHandle != -1) {
                programHandle = renderer.program.programHandle;
                renderer.modelMatrixHandle = programHandle > 0 ? GLES20.glGetUniformLocation(programHandle, "u_modelMatrix") : -1;
                ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
                if (renderer.modelMatrixHandle != -1) {
                    programHandle = renderer.program.programHandle;
                    renderer.texCoordHandle = programHandle > 0 ? GLES20.glGetAttribLocation(programHandle, "a_texCoord") : -1;
                    ChatBaseUtils.checkGlError("glGetAttribLocation a_texCoord");
                    if (renderer.texCoordHandle != -1) {
                        programHandle = renderer.program.programHandle;
                        renderer.imageTextureHandle = programHandle > 0 ? GLES20.glGetUniformLocation(programHandle, "imageTexture") : -1;
                        ChatBaseUtils.checkGlError("glGetUniformLocation imageTextureHandle");
                        if (renderer.imageTextureHandle != -1) {
                            programHandle = renderer.program.programHandle;
                            renderer.maskTextureHandle = programHandle > 0 ? GLES20.glGetUniformLocation(programHandle, "maskTexture") : -1;
                            ChatBaseUtils.checkGlError("glGetUniformLocation maskTextureHandle");
                            if (renderer.maskTextureHandle != -1) {
                                programHandle = renderer.program.programHandle;
                                renderer.drawHeaderHandle = programHandle > 0 ? GLES20.glGetUniformLocation(programHandle, "drawHeader") : -1;
                                ChatBaseUtils.checkGlError("glGetUniformLocation drawHeader");
                                if (renderer.maskTextureHandle != -1) {
                                    renderer.vertexBuffer = ByteBuffer.allocateDirect(renderer.vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                                    renderer.initialized = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // If setup is incomplete nothing is drawn, but the new framebuffer still becomes the
        // output.
        if (renderer.initialized) {
            renderer.program.use();
            if (headLocation.isValid()) {
                // map the head rectangle inside the mask onto the quad's texture coordinates
                float maskWidth = headLocation.getMaskWidth();
                float maskHeight = headLocation.getMaskHeight();
                // Each vertex is 5 floats; indices 3-4, 8-9, 13-14 and 18-19 are the texture
                // coordinates of the four strip vertices, set to the head rectangle's corners
                // divided by the mask size.
                renderer.vertices[3] = headLocation.getLeft() / maskWidth;
                renderer.vertices[4] = headLocation.getTop() / maskHeight;
                renderer.vertices[8] = headLocation.getRight() / maskWidth;
                renderer.vertices[9] = headLocation.getTop() / maskHeight;
                renderer.vertices[13] = headLocation.getLeft() / maskWidth;
                renderer.vertices[14] = headLocation.getBottom() / maskHeight;
                renderer.vertices[18] = headLocation.getRight() / maskWidth;
                renderer.vertices[19] = headLocation.getBottom() / maskHeight;
                renderer.vertexBuffer.clear();
                renderer.vertexBuffer.put(renderer.vertices).position(0);
                // drawHeader multiplies the mask alpha, so 0 when no head is found makes every
                // output pixel transparent.
                GLES20.glUniform1f(renderer.drawHeaderHandle, 1.0f);
            } else {
                GLES20.glUniform1f(renderer.drawHeaderHandle, 0.0f);
            }
            // The image goes on unit 0 and the mask on unit 1, matching the values given to the
            // two sampler uniforms.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
            GLES20.glUniform1i(renderer.imageTextureHandle, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
            GLES20.glUniform1i(renderer.maskTextureHandle, 1);
            renderer.vertexBuffer.position(0);
            // A stride of 20 bytes is one 5-float vertex: positions are read from float offset 0
            // and texture coordinates from float offset 3, two floats each.
            GLES20.glVertexAttribPointer(renderer.positionHandle, 2, GLES20.GL_FLOAT, false, 20, renderer.vertexBuffer);
            GLES20.glEnableVertexAttribArray(renderer.positionHandle);
            renderer.vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(renderer.texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, renderer.vertexBuffer);
            GLES20.glEnableVertexAttribArray(renderer.texCoordHandle);
            GLES20.glUniformMatrix4fv(renderer.modelMatrixHandle, 1, false, renderer.modelMatrix.val, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(renderer.positionHandle);
            GLES20.glDisableVertexAttribArray(renderer.texCoordHandle);
            // Unbinds both texture units and the program so later drawing starts from the default
            // state.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
        }
        frameBuffer.restoreState();
        // A read-back input texture is deleted once drawn, unless it is the output itself; a
        // bitmap-backed resource keeps its texture.
        if (resource.order > 0 && frameBuffer.texture != resource.order && !resource.isActive()) {
            GLES20.glDeleteTextures(1, new int[]{resource.order}, 0);
        }
        // The resource now describes the square output: order is its texture, and textureId and
        // layerIndex both hold its side, so the next read-back uses the right size.
        resource.order = frameBuffer.texture;
        resource.textureId = outputSize;
        resource.layerIndex = outputSize;
        // Storing the advanced state makes later calls with this resource return early until its
        // state moves on.
        lastInputId = resource.advanceState();
        resource.ready = false;

        if (lastFrameBuffer != null) {
            lastFrameBuffer.release();
            MediaUtils.logDebug(LOG_TAG, "release last frame buffer");
        }
        MediaUtils.logDebug(LOG_TAG, "process completed");
    }


    @Override
    public void reset2() {
        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().reset();
        headLocation.reset();
        renderer = new BigHeadRenderer();
    }

    @Override
    public void release() {
        // Frees the mask texture, the output framebuffer and the shader program; renderer becomes
        // null, so reset2 must run again before the next process.
        if (maskTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTextureId}, 0);
            maskTextureId = -1;
        }
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        if (renderer != null) {
            if (renderer.initialized) {
                ShaderProgram program = renderer.program;
                if (program != null) {
                    program.release();
                    renderer.program = null;
                }
                renderer.initialized = false;
            }
            renderer = null;
        }
        MediaUtils.logDebug(LOG_TAG, "release");
    }

    @Override
    public void prepare() {
        ProcessorUtils.prepareProcessor(this);
    }


}

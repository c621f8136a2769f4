/*
 * Applies a focus blur as a chain of GPU passes: two plain filters, a sharpen filter and a
 * selective-focus shader. Each pass except the last renders into its own offscreen framebuffer,
 * whose texture feeds the next pass. The shader keeps pixels near a circle sharp and blends toward
 * its other input farther out. The blur and circle fields reach the child filters in
 * onInitialized. onDraw draws nothing until onOutputSizeChanged has allocated the framebuffers.
 */
package com.ixtefen.imageeditor.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class FocusBlurFilterGroup extends GPUImageFilter {
    /**
     * Passed to the sharpen filter as its sharpness; the default is 5.0.
     */
    public float blurSize;
    /**
     * With the defaults 0.1875 and 0.09375, pixels nearer than 0.09375 to center stay fully sharp,
     * and pixels beyond 0.1875 take the other input fully.
     */
    public float circleRadius;
    public PointF center;
    public float excludeBlurSize;
    /**
     * Scales y about 0.5 before the distance is measured: y' = y·a + 0.5 − 0.5·a, so with a = 2, y
     * = 0.75 maps to 1.0 and y = 0.5 stays 0.5; 1.0 leaves y unchanged.
     */
    public float aspectRatio;
    /**
     * Direct children in pass order; onInit, onOutputSizeChanged and onDestroy walk this list,
     * while onDraw walks mergedFilters.
     */
    public List<GPUImageFilter> filters;
    public SelectiveFocusFilter blurFilter;
    public GPUImageSharpenFilter sharpenFilter;
    /**
     * Starts at -1, which onInitialized hands to blurFilter.m until onDraw has completed a second
     * pass.
     */
    public int activeIndex;

    // Framebuffers and textures the intermediate passes render into
    public int[] frameBuffers;
    public int[] frameTextures;
    /**
     * Quad and unflipped coordinates used by passes after the first; the first pass uses the
     * buffers the caller passes in.
     */
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;
    /**
     * Vertically flipped coordinates, used for the last pass when the pass count is even.
     */
    public final FloatBuffer flippedTextureBuffer;
    public List<GPUImageFilter> mergedFilters;

    public FocusBlurFilterGroup() {
        super();
        this.filters = new ArrayList<>();
        this.filters.add(new GPUImageFilter());
        this.filters.add(new GPUImageFilter());
        sharpenFilter = new GPUImageSharpenFilter();
        this.filters.add(sharpenFilter);
        // The shader reads the sharp color from the second input and the blurred color from the
        // first. It measures each pixel's aspect-corrected distance from excludeCirclePoint and
        // mixes the two with smoothstep, so the result is sharp inside the circle and blurred
        // outside.
        blurFilter = new SelectiveFocusFilter("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nuniform lowp float excludeCircleRadius;\nuniform lowp vec2 excludeCirclePoint;\nuniform lowp float excludeBlurSize;\nuniform highp float aspectRatio;\n\nvoid main()\n{\n\tlowp vec4 sharpImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n\tlowp vec4 blurredImageColor = texture2D(inputImageTexture, textureCoordinate);\n\n\thighp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n\thighp float distanceFromCenter = distance(excludeCirclePoint, textureCoordinateToUse);\n\n\tgl_FragColor = mix(sharpImageColor, blurredImageColor, smoothstep(excludeCircleRadius - excludeBlurSize, excludeCircleRadius, distanceFromCenter));\n}\n");
        this.filters.add(blurFilter);

        blurSize = 5.0F;
        circleRadius = 0.1875F;
        center = new PointF(0.5F, 0.5F);
        excludeBlurSize = 0.09375F;
        aspectRatio = 1.0F;
        activeIndex = -1;

        List<GPUImageFilter> filters = this.filters;
        if (filters == null) {
            this.filters = new ArrayList<>();
        } else {
            if (mergedFilters == null) {
                mergedFilters = new ArrayList<>();
            } else {
                mergedFilters.clear();
            }

            // Nested filter groups are flattened into their own filters
            for (GPUImageFilter filter : this.filters) {
                if (filter instanceof GPUImageFilterGroup) {
                    GPUImageFilterGroup group = (GPUImageFilterGroup) filter;
                    // The group rebuilds its own merged list before it is read, so the flattened
                    // passes are current.
                    group.updateMergedFilters();
                    List<GPUImageFilter> graph = group.getMergedFilters();
                    if (graph != null && !graph.isEmpty()) {
                        mergedFilters.addAll(graph);
                    }
                } else {
                    mergedFilters.add(filter);
                }
            }
        }

        // Direct buffers in native byte order, 4 bytes per float; position(0) rewinds after put so
        // drawing starts at the first value.
        vertexBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(GPUImageRenderer.CUBE).position(0);

        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        // Normal rotation with the last flag set yields coordinates mirrored top to bottom.
        float[] flippedTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        flippedTextureBuffer = ByteBuffer.allocateDirect(flippedTexture.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedTextureBuffer.put(flippedTexture).position(0);

    }

    @Override
    public void onDestroy() {
        // Frees the offscreen framebuffers and textures, then destroys each direct child.
        destroyFramebuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        this.runPendingOnDrawTasks();
        // Nothing is drawn until onOutputSizeChanged has allocated framebuffers for a non-empty
        // mergedFilters.
        if (isInitialized() && frameBuffers != null && frameTextures != null) {
            if (mergedFilters != null) {
                int size = mergedFilters.size();

                for (int i = 0; i < size; ++i) {
                    GPUImageFilter filter = mergedFilters.get(i);
                    // Passes before the last render into frameBuffers[i]; the last draws to
                    // whichever framebuffer is bound, which after an earlier pass is 0.
                    boolean isNotLast = i < size - 1;

                    if (isNotLast) {
                        GLES20.glBindFramebuffer(36160, frameBuffers[i]);
                        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                    }

                    // The i == 0 test comes first, so a single pass uses the caller's buffers.
                    // With the four filters added in the constructor, if none is a group, the
                    // count is 4, which is even, and the last pass gets flippedTextureBuffer.
                    if (i == 0) {
                        filter.onDraw(textureId, vertexBuffer, textureBuffer);
                    } else if (i == size - 1) {
                        filter.onDraw(textureId, this.vertexBuffer, (size % 2 == 0) ? flippedTextureBuffer : this.textureBuffer);
                    } else {
                        filter.onDraw(textureId, this.vertexBuffer, this.textureBuffer);
                    }

                    if (isNotLast) {
                        GLES20.glBindFramebuffer(36160, 0);
                        textureId = frameTextures[i];
                    }

                    // After the second pass, textureId holds its output (or, with only two passes,
                    // the unchanged input). onInitialized() passes activeIndex on to blurFilter.m again.
                    if (i == 1) {
                        activeIndex = textureId;
                        blurFilter.m = textureId;
                    }
                }

            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : filters) {
            filter.ifNeedInit();
        }
    }

    @Override
    public void onInitialized() {
        for (GPUImageFilter filter : filters) {
            filter.ifNeedInit();
        }

        // The blur and circle fields are read here, so changes to them reach the filters only when
        // onInitialized() runs.
        float blur = blurSize;
        // With the default blurSize of 5.0, the sharpen filter gets sharpness 5.0.
        sharpenFilter.setSharpness(blur);

        PointF p = center;
        // The center and the three floats go to the uniform locations that blurFilter holds.
        int pointLocation = blurFilter.excludeCirclePointLocation;
        blurFilter.setPoint(pointLocation, p);

        SelectiveFocusFilter filter = blurFilter;
        filter.setFloat(filter.excludeCircleRadiusLocation, circleRadius);
        filter = blurFilter;
        filter.setFloat(filter.excludeBlurSizeLocation, excludeBlurSize);
        filter = blurFilter;
        filter.setFloat(filter.aspectRatioLocation, aspectRatio);
        blurFilter.m = activeIndex;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        // Old framebuffers are deleted first, so each resize replaces the GL objects rather than
        // adding to them.
        if (frameBuffers != null) {
            destroyFramebuffers();
        }

        int size = filters.size();

        for (int i = 0; i < size; ++i) {
            filters.get(i).onOutputSizeChanged(width, height);
        }

        // An empty or null merged list leaves both arrays null after the deletion above, so onDraw
        // then draws nothing.
        if (mergedFilters != null && mergedFilters.size() > 0) {
            size = mergedFilters.size();
            frameBuffers = new int[size];
            frameTextures = new int[size];

            // Each texture gets width×height storage with no initial pixels and is attached to its
            // framebuffer. Both bindings are then reset to 0, so later GL calls do not target
            // them.
            for (int i = 0; i < size; ++i) {
                GLES20.glGenFramebuffers(1, frameBuffers, i);
                GLES20.glGenTextures(1, frameTextures, i);
                GLES20.glBindTexture(3553, frameTextures[i]);
                GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
                GLES20.glTexParameterf(3553, 10240, 9729.0F);
                GLES20.glTexParameterf(3553, 10241, 9729.0F);
                GLES20.glTexParameterf(3553, 10242, 33071.0F);
                GLES20.glTexParameterf(3553, 10243, 33071.0F);
                GLES20.glBindFramebuffer(36160, frameBuffers[i]);
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, frameTextures[i], 0);
                GLES20.glBindTexture(3553, 0);
                GLES20.glBindFramebuffer(36160, 0);
            }
        }
    }

    /**
     * Called from onDestroy and before reallocation in onOutputSizeChanged; it deletes as many
     * objects as each array holds.
     */
    public final void destroyFramebuffers() {
        if (frameTextures != null) {
            GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
            // Nulling the arrays makes a second call do nothing and makes onDraw skip drawing
            // until onOutputSizeChanged runs again.
            frameTextures = null;
        }

        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }
}

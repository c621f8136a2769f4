/*
 * Renders a head-segmentation effect: a native segmenter produces a mask and a head box for each
 * camera frame, and a GL program built on first use blends the frame, the mask and, optionally, a
 * background around the head centre at a scale factor. processFrame hands the pair's next head
 * location to the segmenter and rewrites it for the frame rotation. shouldRender and renderMask
 * read the pair's current location, and onDrawFinished swaps the two. The magic callbacks set
 * scaleFactor and noAttachmentMagic, and applyRenderInfo, resetRenderers and release put them back
 * to 1 and true.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.video.HeadSegmentProgramState;
import com.dalveren.sz.mediacamera.video.RenderState;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaDoubleHeadLocation;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHeadLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.videorecorder.videoengine.renderable.SSZArrayRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZStringPairRenderAbleInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class HeadSegmentFilterRender extends BaseRenderer{

    /**
     * Head enlargement factor sent to the shader as the third parameter. Values from
     * parseEnlargeScale are never below 1, and 1 is restored by applyRenderInfo, resetRenderers
     * and release.
     */
    public float scaleFactor = 1f;
    /**
     * When true, the background is sampled on unit 1 and the mask on unit 2 with a texture count
     * of 3. When false, set by magic type 10, only the mask is bound, on unit 1, and the count is
     * 2.
     */
    public boolean noAttachmentMagic = true;
    /**
     * Pair of head locations: processFrame writes one and drawing reads the other. release nulls
     * it, and each method here checks for null before using it.
     */
    public SSZMediaDoubleHeadLocation doubleHeadLocation = new SSZMediaDoubleHeadLocation();



    public HeadSegmentFilterRender(Context context) {
        super(context, new HeadSegmentProgramState(), 9, "SSZHeadSegmentFilterRender");
    }

    @Override
    public void flush() {

    }

    /**
     * Swaps after each draw: processFrame writes through getNextHeadLocation, and drawing reads
     * through getCurrentHeadLocation.
     */
    @Override
    public void onDrawFinished() {
        if (doubleHeadLocation != null) {
            doubleHeadLocation.swapCurrentHeadLocation();
        }
    }

    @Override
    public void onTextureLoaded(int magicType, String param) {
        // Magic types 1, 2 and 3 carry the enlarge scale as their string parameter; other types
        // leave scaleFactor unchanged.
        if (magicType == 2
                || magicType == 1
                || magicType == 3) {
            scaleFactor = parseEnlargeScale(param);
            MediaUtils.logDebug("SSZHeadSegmentFilterRender","dealWithMagicParam: magicType = "+magicType+" param = "+param+" enlargeHeadScale = "+scaleFactor);
        }
    }

    @Override
    public void applyOtherMagic(int magicType, RenderState magic, SSZRenderAbleInfo magicInfo) {
        // Type 10 must come with a SSZStringPairRenderAbleInfo, or the cast throws. A non-empty
        // first value replaces the fragment shader source, and the second value is parsed as the
        // scale.
        if (magicType == 10) {
            SSZStringPairRenderAbleInfo pairInfo = (SSZStringPairRenderAbleInfo) magicInfo;
            if (!TextUtils.isEmpty(pairInfo.firstValue)) {
                ((HeadSegmentProgramState)magic).fragmentSource = pairInfo.firstValue;
            }
            scaleFactor = parseEnlargeScale(pairInfo.secondValue);
            noAttachmentMagic = false;
            MediaUtils.logDebug("SSZHeadSegmentFilterRender","dealWithOtherMagicInfo: no attachment magic");
        }
    }

    @Override
    public void applyRenderInfo(SSZArrayRenderAbleInfo magicList) {
        // Defaults are restored before super applies the list, so a scale or attachment setting
        // from an earlier list does not survive unless it is set again.
        scaleFactor = 1f;
        noAttachmentMagic = true;
        super.applyRenderInfo(magicList);
    }

    @Override
    public int getTargetArea() {
        return SSZMediaMMUNativeManager.getInstance().getNativeHeadSegment().getMaskSize();
    }

    /**
     * Draws nothing unless maskTextureId is positive or while no fragment source is set. On first
     * use it builds the program, looks up two attributes and four uniforms, and uploads the quad.
     * Any failure releases the program and returns with vboReady still false, so the next call
     * retries.
     */
    @Override
    public void renderMask(RenderFrame frame, RenderState render, int maskTextureId, int backgroundTextureId, int height, int width) {
        HeadSegmentProgramState mMagic = (HeadSegmentProgramState) render;

        SSZMediaHeadLocation headLocation = doubleHeadLocation == null
                ? null
                : doubleHeadLocation.getCurrentHeadLocation();

        if (maskTextureId > 0) {
            int centerX = headLocation == null ? 0 : headLocation.getCenterX();
            int centerY = headLocation == null ? 0 : headLocation.getCenterY();

            // 将mask中的人头中心点映射到frame中来
            if (headLocation != null && headLocation.isValid()) {
                // Mask coordinates are scaled to frame pixels. A 128x256 mask with centre 64,128
                // drawn at 720x1280 gives 64*720/128 = 360 and 128*1280/256 = 640. An invalid
                // location keeps its raw coordinates.
                int maskWidth = headLocation.getMaskWidth();
                int maskHeight = headLocation.getMaskHeight();
                // A zero mask dimension skips the scaling, so the centre stays in mask
                // coordinates.
                if (maskWidth > 0 && maskHeight > 0) {
                    centerX = (int) (centerX * (width * 1.0f / maskWidth));
                    centerY = (int) (centerY * (height * 1.0f / maskHeight));
                }
            }

            int textureId = frame.frameWidth;
            //无挂件不渲染背景
            int backgroundSampleTextureId = noAttachmentMagic ? backgroundTextureId : -1;
            float scaleFactorTemp = scaleFactor;

            // The vertex shader passes the position through and forwards the xy of the texture
            // coordinate.
            if (!mMagic.vboReady && !TextUtils.isEmpty(mMagic.fragmentSource)) {
                //create program
                mMagic.program = ShaderProgram.create("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}\n", mMagic.fragmentSource);
                if (mMagic.program == null) {
                    MediaUtils.logError(HeadSegmentProgramState.TAG, "mProgram is null", null);
                    return;
                }

                // A lookup gives -1 when the handle is not positive or the name is not active in
                // the linked program. Any -1 aborts setup, so a fragment shader must use
                // inputImageTexture, inputImageTexture2, inputImageTexture3 and v4Param1.
                mMagic.positionHandle = mMagic.program.programHandle > 0
                        ? GLES20.glGetAttribLocation(mMagic.program.programHandle, "position")
                        : -1;
                ChatBaseUtils.checkGlError("glGetAttribLocation position");
                if (mMagic.positionHandle == -1) {
                    MediaUtils.logError(HeadSegmentProgramState.TAG, "maPositionHandle invalid", null);
                    deleteProgram(mMagic);
                    return;
                }

                mMagic.texCoordsHandle = mMagic.program.programHandle > 0
                        ? GLES20.glGetAttribLocation(mMagic.program.programHandle, "inputTextureCoordinate")
                        : -1;
                ChatBaseUtils.checkGlError("glGetAttribLocation inputTextureCoordinate");
                if (mMagic.texCoordsHandle == -1) {
                    MediaUtils.logError(HeadSegmentProgramState.TAG, "maTexCoordsHandle invalid", null);
                    deleteProgram(mMagic);
                    return;
                }

                mMagic.humanSampleHandle = mMagic.program.programHandle > 0
                        ? GLES20.glGetUniformLocation(mMagic.program.programHandle, "inputImageTexture")
                        : -1;
                ChatBaseUtils.checkGlError("glGetUniformLocation inputImageTexture");
                if (mMagic.humanSampleHandle == -1) {
                    MediaUtils.logError(HeadSegmentProgramState.TAG, "muHumanSampleHandle invalid", null);
                    deleteProgram(mMagic);
                    return;
                }

                mMagic.bgOrMaskSampleHandle = mMagic.program.programHandle > 0
                        ? GLES20.glGetUniformLocation(mMagic.program.programHandle, "inputImageTexture2")
                        : -1;
                ChatBaseUtils.checkGlError("glGetUniformLocation inputImageTexture2");
                if (mMagic.bgOrMaskSampleHandle == -1) {
                    MediaUtils.logError(HeadSegmentProgramState.TAG, "muBackgroundOrMaskTexSampleHandle invalid", null);
                    deleteProgram(mMagic);
                    return;
                }

                mMagic.maskOrEmptySampleHandle = mMagic.program.programHandle > 0
                        ? GLES20.glGetUniformLocation(mMagic.program.programHandle, "inputImageTexture3")
                        : -1;
                ChatBaseUtils.checkGlError("glGetUniformLocation inputImageTexture3");
                if (mMagic.maskOrEmptySampleHandle == -1) {
                    MediaUtils.logError(HeadSegmentProgramState.TAG, "muMaskOrEmptySampleHandle invalid", null);
                    deleteProgram(mMagic);
                    return;
                }

                mMagic.paramHandle = mMagic.program.programHandle > 0
                        ? GLES20.glGetUniformLocation(mMagic.program.programHandle, "v4Param1")
                        : -1;
                ChatBaseUtils.checkGlError("glGetUniformLocation v4Param1");
                if (mMagic.paramHandle == -1) {
                    MediaUtils.logError(HeadSegmentProgramState.TAG, "muParamHandle invalid", null);
                    deleteProgram(mMagic);
                    return;
                }

                // One buffer holds both arrays, each float taking 4 bytes: vertex floats from
                // offset 0, then texture floats. For a 4-vertex quad, 12 vertex floats fill bytes
                // 0 to 47 and 8 texture floats fill bytes 48 to 79.
                GLES20.glGenBuffers(mMagic.vboIds.length, mMagic.vboIds, 0);
                GLES20.glBindBuffer( GLES20.GL_ARRAY_BUFFER, mMagic.vboIds[0]);

                int size = mMagic.vertexCoords.length *4;
                FloatBuffer mVertexBuff =  ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()).asFloatBuffer();
                mVertexBuff.put( mMagic.vertexCoords).position(0);
                int textureSize = mMagic.textureCoords.length *4;
                FloatBuffer mTexCoorBuff =  ByteBuffer.allocateDirect(textureSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
                mTexCoorBuff.put( mMagic.textureCoords).position(0);

                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, size + textureSize, null, GLES20.GL_STATIC_DRAW);
                ChatBaseUtils.checkGlError("vbo glBufferData");
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, size, mVertexBuff);
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, size, textureSize, mTexCoorBuff);
                ChatBaseUtils.checkGlError("vbo glBufferSubData");

                //注意解绑，重置opengl
                GLES20.glBindBuffer( GLES20.GL_ARRAY_BUFFER, 0);
                ChatBaseUtils.checkGlError("vbo glBindBuffer");
                mMagic.vboReady = true;
            }

            if (!mMagic.vboReady) {
                return;
            }

            mMagic.program.use();

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mMagic.humanSampleHandle, 0);

            // Unit 1 gets the background when one is sampled, otherwise the mask. Unit 2 is bound
            // to the mask only when there is a background, so with an attachment the third sampler
            // gets no texture here.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundSampleTextureId != -1 ? backgroundSampleTextureId : maskTextureId);
            GLES20.glUniform1i(mMagic.bgOrMaskSampleHandle, 1);
            if (backgroundSampleTextureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
                GLES20.glUniform1i(mMagic.maskOrEmptySampleHandle, 2);
            }

            GLES20.glBindBuffer( GLES20.GL_ARRAY_BUFFER, mMagic.vboIds[0]);

            // Prepare the triangle coordinate data
            GLES20.glVertexAttribPointer(mMagic.positionHandle, 3, GLES20.GL_FLOAT, false,
                    0, 0);
            // The texture coordinate offset below, vertexCount * 3 * 4 bytes, must equal the byte
            // size of vertexCoords written at offset 0.
            GLES20.glEnableVertexAttribArray(mMagic.positionHandle);

            // Prepare the texturecoordinates
            GLES20.glVertexAttribPointer(mMagic.texCoordsHandle, 2, GLES20.GL_FLOAT, false,
                    0, mMagic.vertexCount * 3 * 4);
            GLES20.glEnableVertexAttribArray(mMagic.texCoordsHandle);

            float[] mParams = mMagic.paramValues;
            // The parameters are x, y, scale and texture count. For example, center 360,640 with
            // width 720 and height 1280 gives 0.5 and (1280-640)/1280 = 0.5. With no head
            // location the y value is 1.0.
            mParams[0] = centerX * 1.0f / width;
            mParams[1] = (height - centerY) * 1.0f / height;
            mParams[2] = scaleFactorTemp;
            mParams[3]=backgroundSampleTextureId != -1 ? 3f : 2f;
            GLES20.glUniform4fv(mMagic.paramHandle, 1, mParams, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Disable vertex array
            GLES20.glDisableVertexAttribArray(mMagic.positionHandle);
            GLES20.glDisableVertexAttribArray(mMagic.texCoordsHandle);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            //重置GLES参数
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            if (backgroundSampleTextureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }

            GLES20.glUseProgram(0);
        }
    }

    /**
     * Uploads the mask at the current location's mask size, or with -1 sizes when there is no
     * location. Returns true in every case.
     */
    @Override
    public boolean shouldRender(RenderFrame renderFrame) {
        SSZMediaHeadLocation headLocation = doubleHeadLocation == null ? null : doubleHeadLocation.getCurrentHeadLocation();
        updateMaskTexture(
                renderFrame,
                headLocation == null ? -1 : headLocation.getMaskWidth(),
                headLocation == null ? -1 : headLocation.getMaskHeight()
        );
        return true;
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    /**
     * Passes the frame bytes, maskData and the pair's next location to the native head segmenter.
     * It then rewrites that location in place for the rotation whenever the location is valid,
     * whatever the native call returned. The native result is returned unchanged.
     */
    @Override
    public boolean processFrame(byte[] data, int width, int height, int rotation,
                                int maskWidth, int maskHeight, ByteBuffer maskData) {

        boolean headSegment;
        SSZMediaHeadLocation nextHeadLocation = doubleHeadLocation == null ? null : doubleHeadLocation.getNextHeadLocation();
        headSegment = SSZMediaMMUNativeManager.getInstance().getNativeHeadSegment().videoHeadSegment(data, width, height, maskWidth, maskHeight, maskData, nextHeadLocation);

        SSZMediaHeadLocation headLocation = nextHeadLocation;

        // 按旋转角度换算头部坐标
        if (headLocation != null && headLocation.isValid()) {
            // The originals are copied first because the setters below overwrite fields that later
            // formulas still read.
            int orgMaskWidth = headLocation.getMaskWidth();
            int orgMaskHeight = headLocation.getMaskHeight();
            int orgLeft = headLocation.getLeft();
            int orgTop = headLocation.getTop();
            int orgWidth = headLocation.getWidth();
            int orgHeight = headLocation.getHeight();
            int orgCenterX = headLocation.getCenterX();
            int orgCenterY = headLocation.getCenterY();

            // Worked on a 160x90 mask with box left 10, top 20, size 30x40 and centre 25,40: at 90
            // degrees this gives left 90-20-40 = 30, top 10, size 40x30 and centre 90-40 = 50, 25.
            // The mask width and height are not swapped.
            if (rotation == 90) {
                headLocation.setLeft(orgMaskHeight - orgTop - orgHeight);
                headLocation.setTop(orgLeft);
                headLocation.setWidth(orgHeight);
                headLocation.setHeight(orgWidth);
                headLocation.setCenterX(orgMaskHeight - orgCenterY);
                headLocation.setCenterY(orgCenterX);
            } else if (rotation == 180) {
                // 180 degrees mirrors both axes: left 160-10-30 = 120, top 90-20-40 = 30, centre
                // 135,50.
                headLocation.setLeft(orgMaskWidth - orgLeft - orgWidth);
                headLocation.setTop(orgMaskHeight - orgTop - orgHeight);
                headLocation.setCenterX(orgMaskWidth - orgCenterX);
                headLocation.setCenterY(orgMaskHeight - orgCenterY);
            } else if (rotation == 270) {
                // 270 degrees first rotates, giving left 20, top 160-10-30 = 120 and centre
                // 40,135, then mirrors x against the mask height, ending at left 90-20-40 = 30 and
                // centre x 90-40 = 50.
                headLocation.setLeft(orgTop);
                headLocation.setTop(orgMaskWidth - orgLeft - orgWidth);
                headLocation.setWidth(orgHeight);
                headLocation.setHeight(orgWidth);
                headLocation.setCenterX(orgCenterY);
                headLocation.setCenterY(orgMaskWidth - orgCenterX);
                headLocation.setLeft(orgMaskHeight - headLocation.getLeft() - orgHeight);
                headLocation.setCenterX(orgMaskHeight - headLocation.getCenterX());
            }else if(rotation == 360){
                headLocation.setLeft(orgMaskWidth - headLocation.getLeft() - orgWidth);
                headLocation.setCenterX(orgMaskWidth - headLocation.getCenterX());
            }
        }

        return headSegment;
    }

    @Override
    public void resetRenderers() {
        scaleFactor = 1f;
        noAttachmentMagic = true;
        super.resetRenderers();
    }

    /**
     * Besides resetting the fields, this releases and drops the location pair and frees the native
     * head segmenter. Methods here then act as if there were no location.
     */
    @Override
    public void release() {
        scaleFactor = 1f;
        noAttachmentMagic = true;
        super.release();
        if (doubleHeadLocation != null) {
            doubleHeadLocation.release();
            doubleHeadLocation = null;
        }
        SSZMediaMMUNativeManager.getInstance().releaseHeadSegment();
    }

    /**
     * Releases and nulls the program but leaves vboReady false, so the next renderMask call
     * rebuilds it from scratch.
     */
    private void deleteProgram(HeadSegmentProgramState state) {
        state.program.release();
        state.program = null;
    }

    /**
     * Never returns below 1: null or empty gives 1, "1.8" gives 1.8, "0.5" is raised to 1, and
     * unparsable text is logged and gives 1.
     */
    public final float parseEnlargeScale(String param) {
        if (TextUtils.isEmpty(param)) {
            return 1f;
        }
        float scale;
        try {
            scale = Float.parseFloat(param);
        } catch (Throwable e) {
            MediaUtils.logError("SSZHeadSegmentFilterRender","fail to parse enlarge head scale", e);
            scale = 1f;
        }
        return Math.max(1f, scale);
    }

}

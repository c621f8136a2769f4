/*
 * Describes one overlay and turns it into the matching renderer on request. The overlay is either
 * an image or GIF texture drawn inside a vertex region, or a frame-sequence animation. The
 * constructor used decides which fields are filled. renderType, taken from the first constructor
 * argument, then picks the renderer class in doRender. The render size passed to doRender is not
 * used.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.render.GifRenderer;
import com.dalveren.videorecorder.videoengine.render.GifTextureRenderer;
import com.dalveren.videorecorder.videoengine.render.ImageTextureRenderer;

import java.util.Arrays;

public class SSZCoordinateRenderAbleInfo extends SSZRenderAbleInfo {
    /**
     * Start and end of the overlay in milliseconds; the x/y/width/height constructor leaves both
     * at 0.
     */
    public long mStartMillSecond;
    public long mEndTimeMillSecond;
    public final String mPath;
    public float[] mVertextList;
    public double x;
    public double y;
    public double width;
    public double height;
    public final int mCooordinateType;
    public final FrameSequence mPngAnimatin;
    public final String mResPath;

    //区域坐标
    public SSZCoordinateRenderAbleInfo(int imageOverlayType, long start, long end, String path, float[] vertextList, int cooordinateType) {
        super(imageOverlayType);
        mStartMillSecond = start;
        mEndTimeMillSecond = end;
        mPath = path;
        mVertextList = vertextList;
        mCooordinateType = cooordinateType;
        mPngAnimatin = null;
        mResPath = path;
    }

    /**
     * Places the overlay by a rectangle instead of a time window, so the start and end times stay
     * 0.
     */
    public SSZCoordinateRenderAbleInfo(int imageOverlayType, double x, double y, double width, double height, String path, float[] vertextList, int cooordinateType) {
        super(imageOverlayType);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        mPath = path;
        mVertextList = vertextList;
        mCooordinateType = cooordinateType;
        mPngAnimatin = null;
        mResPath = path;
    }

    //动画序列帧
    public SSZCoordinateRenderAbleInfo(int imageOverlayType, String resPath, long startMillis, long endMillis, FrameSequence pngAnimatin) {
        super(imageOverlayType);
        mStartMillSecond = startMillis;
        mEndTimeMillSecond = endMillis;
        mCooordinateType = 0;
        mPath = resPath;
        mVertextList = null;
        mPngAnimatin = pngAnimatin;
        // The sequence name becomes the key, or an empty string when no sequence is given, so two
        // such infos without a sequence share one key.
        mResPath = pngAnimatin != null ? pngAnimatin.name : "";
    }

    @Override
    public String getKey() {
        // For the two region constructors this is the image path itself.
        return mResPath;
    }

    public SSZCrossPlatformExtraInfo extraInfo;

    @Override
    public boolean isValid() {
        // With the animation constructor mPath holds resPath, so an empty resPath makes the info
        // invalid even when a sequence is present.
        return !MediaUtils.isEmptyString(mPath);
    }

    @Override
    public Object doRender(int renderWidth, int renderHeight, Object listener) {
        // Types 12 and 13 build image and GIF textures over the stored time window and vertex
        // region. Type 14 plays the frame sequence from 0 with a fixed end, ignoring the stored
        // times. Any other type yields null.
        if (renderType == 12) {
            return new ImageTextureRenderer(mStartMillSecond, mEndTimeMillSecond, mPath, mVertextList, mCooordinateType);
        } else if (renderType == 13) {
            return new GifTextureRenderer(mStartMillSecond, mEndTimeMillSecond, mPath, mVertextList, mCooordinateType);
        } else if (renderType == 14) {
            return new GifRenderer(0L, 9223372036854775L, mPngAnimatin, 2);
        }
        return null;
    }

    @Override
    public String toString() {
        return "SSZCoordinateRenderAbleInfo{" +
                "mStartMillSecond=" + mStartMillSecond +
                ", mEndTimeMillSecond=" + mEndTimeMillSecond +
                ", mClipStartMillSecond=" + 0L +
                ", mClipEndTimeMillSecond=" + 0L +
                ", mPath='" + mPath + '\'' +
                ", mVertextList=" + Arrays.toString(mVertextList) +
                ", mCooordinateType=" + mCooordinateType +
                ", extraInfo=" + extraInfo +
                ", mPngAnimatin=" + mPngAnimatin +
                ", mResPath='" + mResPath + '\'' +
                '}';
    }
}

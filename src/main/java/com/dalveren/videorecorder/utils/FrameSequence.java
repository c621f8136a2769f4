/*
 * Decodes numbered image frames, whose paths come from a String.format pattern, one at a time into
 * a single ARGB_8888 bitmap and uploads the current one into whatever GL texture is bound. Callers
 * load a frame index, then upload; recycling frees the bitmap and forgets the loaded index.
 */
package com.dalveren.videorecorder.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class FrameSequence {
    public final String name;
    public final int frameInterval;
    public final int frameCount;
    public final String pathPattern;
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public Bitmap currentBitmap;

    public int width;
    public int height;

    public int loadedFrame = -1;

    public FrameSequence(String name, String pattern, int fps, int indexEnd) {
        this.name = name;
        this.pathPattern = pattern;
        this.frameCount = indexEnd;
        // fps must be nonzero; fps 25 gives a 40 ms interval, and integer division makes fps 30
        // give 33 ms.
        this.frameInterval = 1000 / fps;

        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Read only the size of the first frame
        decodeOptions.inJustDecodeBounds = true;

        // Width and height come from the file for index 1 alone.
        BitmapFactory.decodeFile(String.format(pattern, 1), decodeOptions);

        width = decodeOptions.outWidth;
        height = decodeOptions.outHeight;

        decodeOptions.inJustDecodeBounds = false;
    }

    public FrameSequence(String name, String pattern, int fps, int indexEnd, int width, int height) {
        this.name = name;
        this.pathPattern = pattern;
        this.frameCount = indexEnd;
        this.frameInterval = 1000 / fps;

        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        this.width = width;
        this.height = height;
    }

    public int getDuration() {
        // Duration in ms: a 40 ms interval with 50 frames gives 2000 ms.
        return frameInterval * frameCount;
    }

    public void uploadToTexture(final int target, final int lod) {
        if (currentBitmap != null) {
            GLUtils.texImage2D(target, lod, currentBitmap, 0);
        }
    }

    public void recycleBitmap() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
            // Resetting to -1 makes the next loadFrame decode even the index loaded last.
            loadedFrame = -1;
            MediaUtils.logDebug("FrameSequence", "it is recycle!!");
        }
    }

    public void loadFrame(int frameIndex) {
        // Skips repeat requests and indexes at or past frameCount, leaving the previous frame in
        // place.
        if (this.loadedFrame != frameIndex && frameIndex < frameCount) {
            // Reuse the previous bitmap's memory when decoding the next frame
            decodeOptions.inMutable = true;
            if (currentBitmap != null) {
                decodeOptions.inBitmap = currentBitmap;
            } else {
                decodeOptions.inBitmap = null;
            }
            // If decoding returns null, uploadToTexture does nothing until a later decode
            // succeeds.
            currentBitmap = BitmapFactory.decodeFile(String.format(pathPattern, frameIndex), decodeOptions);

            this.loadedFrame = frameIndex;
        }
    }
}

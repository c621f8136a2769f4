/*
 * Image view that shows a GifDrawable loaded from a file path and gives playback control and frame
 * information for it. setGifPath creates the drawable and attaches it. Every other helper goes
 * through getGifImageDrawable, and until a load succeeds it does nothing or returns 0, except
 * isGifRunning, which returns true. Duration and frame count are cached after the first positive
 * read. Drawing can be turned off with drawEnabled, and measuring never goes below the earlier
 * measure or the pixel size from setPixelWidth and setPixelHeight.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifDrawable;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifImageView;

import java.io.IOException;

public class SSZMediaGifImageView extends GifImageView {

    public GifDrawable gifDrawable;
    /**
     * A value of 0 or less means not yet read, so getDuration asks the drawable again on each call
     * until it gets a positive value.
     */
    public int duration = 0;
    public int totalFrame = 0;
    /**
     * When false, onDraw draws nothing, but the view keeps its measured size.
     */
    public boolean drawEnabled = true;

    /**
     * Lower bounds for the measured width and height, applied in onMeasure.
     */
    public int pixelWidth;
    public int pixelHeight;

    public SSZMediaGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentFrameIndex() {
        int ret = 0;

        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            ret = gifImageDrawable.getCurrentFrameIndex();
        }
        return ret;
    }

    public int getDuration() {
        if (duration <= 0) {
            GifDrawable gifImageDrawable = getGifImageDrawable();
            if (gifImageDrawable != null) {
                duration = gifImageDrawable.getDuration();
            }
        }
        return duration;
    }

    public GifDrawable getGifImageDrawable() {
        return gifDrawable;
    }

    public int getTotalFrame() {
        if (totalFrame <= 0) {
            GifDrawable gifImageDrawable = getGifImageDrawable();
            if (gifImageDrawable != null) {
                totalFrame = gifImageDrawable.getNumberOfFrames();
            }
        }
        return totalFrame;
    }

    public boolean isGifRunning() {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            return gifImageDrawable.isRunning();
        }
        // With no drawable loaded, this reports true rather than false.
        return true;
    }

    public void resetGif() {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            gifImageDrawable.reset();
        }
    }

    public void seekToFrame(int frameNumber) {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            // Uses the drawable's synchronous seek.
            gifImageDrawable.seekToFrameSync(frameNumber);
        }
    }

    public void startGif() {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            gifImageDrawable.start();
        }
    }

    public void stopGif() {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            gifImageDrawable.stop();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawEnabled) {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Each size can only grow: the spec size, the earlier measured size and the pixel floor
        // are combined with max. For example, spec 100, earlier measure 120 and pixelWidth 150
        // give a width of 150.
        height = Math.max(height, getMeasuredHeight());
        width = Math.max(width, getMeasuredWidth());

        height = Math.max(height, pixelHeight);
        width = Math.max(width, pixelWidth);

        // The parent's measure mode is kept; only the size changes.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGifPath(String path){
        // A later call with another path keeps the first drawable. A failed load only prints the
        // error and leaves gifDrawable null, so the next call tries again.
        if (gifDrawable == null) {
            try {
                gifDrawable = new GifDrawable(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (gifDrawable != null) {
            setImageDrawable(gifDrawable);
        }
    }

    public void setPixelHeight(int detactHeight) {
        pixelHeight = detactHeight;
    }

    public void setPixelWidth(int detactWidth) {
        pixelWidth = detactWidth;
    }
}

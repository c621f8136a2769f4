/*
 * Turns a still image file into a PictureVideoProcessor whose single renderer draws the decoded
 * bitmap. The output size is aligned from the requested render size, or from the bitmap size when
 * none is given. The renderer is configured with the bitmap and output sizes before the processor
 * is flagged prepared and configured.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.videorecorder.render.GlRenderer;
import com.dalveren.videorecorder.videoengine.render.BitmapRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.PictureVideoProcessor;

import java.util.ArrayList;

public class SSZImageRenderAbleInfo extends SSZRenderAbleInfo {
    public final String imagePath;
    public final String label;
    public final String name;

    public SSZImageRenderAbleInfo(String path, boolean canBeVideo, String label, String name) {
        super(2);
        this.imagePath = path;
        this.label = label;
        this.name = name;
    }

    @Override
    public Object doRender(int renderWidth, int renderHeight, Object listener) {
        // decodeFile returns null for a missing or undecodable file, and the method then returns
        // null.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            ArrayList<GlRenderer> renderers = new ArrayList<>();
            renderers.add(new BitmapRenderer(bitmap, false, true));
            try {
                PictureVideoProcessor pictureVideoProcessor = new PictureVideoProcessor();
                pictureVideoProcessor.renderers = renderers;
                GraphicsConfig config = GraphicsConfig.DEFAULT;
                // Width rounds up to a multiple of 16 and height to a multiple of 8, so 721x1281
                // becomes 736x1288. A size of 0 or below stays at 0 or less and falls back to the
                // bitmap size.
                int outputWidth = (renderWidth + 15) / 16 * 16;
                int outputHeight = (renderHeight + 7) / 8 * 8;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // without a render size, use the bitmap size rounded down to a multiple of 16
                if (outputWidth <= 0) {
                    // A 1080-wide bitmap gives 1072, since 1080 is not a multiple of 16; the
                    // height fallback below also aligns to 16, not 8.
                    if (width % 16 != 0) {
                        outputWidth = width / 16 * 16;
                    } else {
                        outputWidth = width;
                    }
                }
                if (outputHeight <= 0) {
                    if (height % 16 != 0) {
                        outputHeight = height / 16 * 16;
                    } else {
                        outputHeight = height;
                    }
                }
                pictureVideoProcessor.prepared = true;
                if (pictureVideoProcessor.renderers != null) {
                    for (int i = 0; i < pictureVideoProcessor.renderers.size(); i++) {
                        // The renderer learns both the source bitmap size and the aligned output
                        // size.
                        pictureVideoProcessor.renderers.get(i).configure(width, height, outputWidth, outputHeight);
                    }
                }
                pictureVideoProcessor.configured = true;
                return pictureVideoProcessor;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean isValid() {
        boolean valid = !TextUtils.isEmpty(imagePath);
        return valid;
    }

}

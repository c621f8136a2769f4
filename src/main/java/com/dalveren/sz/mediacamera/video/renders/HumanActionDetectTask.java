/*
 * Runs one human-action detection pass on a frame's raw pixels and returns the native result code
 * as the task's value. It maps the source format and camera facing to the detector's codes and
 * works out the input orientation from the renderer's configured orientation. It then has the
 * detect manager rotate and mirror the results to the output size.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;

import java.util.concurrent.Callable;

public class HumanActionDetectTask implements Callable {

    public final BeautyEffectRenderer renderer;
    public final RenderFrame frame;

    public HumanActionDetectTask(BeautyEffectRenderer renderer, RenderFrame frame) {
        this.renderer = renderer;
        this.frame = frame;
    }

    @Override
    public Object call() throws Exception {
        byte[] image = frame.pixels;
        // Formats other than 3 and 8 leave imageFormat at -1, and -1 is passed to the detector as
        // is.
        int imageFormat = -1;
        switch (frame.source.format) {
            case 3:
                imageFormat = 3;
                break;
            case 8:
                imageFormat = 2;
                break;
        }
        int imageWidth = frame.source.width;
        int imageHeight = frame.source.height;
        int orientation = frame.source.rotation;
        boolean backCamera = frame.source.facing == 0 || frame.source.facing == 2;

        // swap the detect orientation for the other camera
        int detectOrientation = renderer.resourceLoader.settings.orientation;
        if (!backCamera && detectOrientation == 0) {
            detectOrientation = 2;
        } else if (!backCamera && detectOrientation == 2) {
            detectOrientation = 0;
        }
        int inputOrientation;
        // Flips bit 2 when the source is rotated 270 with an odd setting, or 90 with an even one.
        // For example, a front camera with setting 1 keeps 1 after the swap above, and at rotation
        // 270 it becomes 1 ^ 2 = 3.
        if ((orientation == 270 && (detectOrientation & 0x1) == 0x1) || (orientation == 90 && (detectOrientation & 0x1) == 0)) {
            inputOrientation = detectOrientation ^ 0x2;
        } else {
            inputOrientation = detectOrientation;
        }
        // Any rotation that is not a multiple of 180 swaps the output dimensions, so a 1280x720
        // source at rotation 90 gives 720x1280.
        boolean outputSizeChanged = orientation % 180 == 0 ? false : true;
        int outputWidth = outputSizeChanged ? imageHeight : imageWidth;
        int outputHeight = outputSizeChanged ? imageWidth : imageHeight;

        int result = renderer.detectManager.nativeHumanActionDetectPtr(
                image,
                imageFormat,
                renderer.detectConfig,
                inputOrientation,
                imageWidth,
                imageHeight);
        renderer.detectManager.nativeHumanActionRotateAndMirror(outputWidth, outputHeight, backCamera ? 1 : 0, orientation, 1);
        return result;
    }
}

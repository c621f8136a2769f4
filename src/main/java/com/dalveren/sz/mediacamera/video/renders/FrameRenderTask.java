/*
 * Runs one camera frame through a BaseRenderer as a task. It translates the frame's format code,
 * picks a byte budget, and derives an output rotation from the device orientation, the camera
 * facing and the frame rotation. It then calls processFrame with a buffer from the renderer's
 * pool. The result is 1 on success, and -1 when the budget is not positive or processFrame fails.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.video.resource.OrientationResource;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

public class FrameRenderTask implements Callable {

    public final RenderFrame request;
    public final BaseRenderer engine;

    public FrameRenderTask(BaseRenderer engine, RenderFrame request) {
        this.engine = engine;
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        BaseRenderer instance = engine;
        VideoFrame source = request.source;
        byte[] byteBuffer = source.data;
        int type = source.format;
        int width = source.width;
        int height = source.height;
        int rotation = source.rotation;
        int facing = source.facing;
        int result = 1;
        // Map the source frame format to the renderer's format code
        int format;
        // Codes 2, 3, 4 and 8 each have their own mapping; any other source format becomes 2.
        switch (type) {
            case 2:
                format = 3;
                break;
            case 3:
                format = 5;
                break;
            case 4:
                format = 1;
                break;
            case 8:
                format = 6;
                break;
            default:
                format = 2;
                break;
        }

        // With a fixed size the budget is the frame's pixel count, so 640x480 gives 307200;
        // otherwise the renderer supplies it.
        int targetArea = width * height;
        if (!instance.isFixedSize()) {
            targetArea = instance.getTargetArea();
        }
        if (targetArea > 0) {
            boolean keepOrientation = facing == 0 || facing == 2;
            OrientationResource orientationResource = instance.accelerometerSensor;
            int orientation;
            // Without a sensor the orientation defaults to 1, which gives 90 unless the rotation
            // check below flips it.
            if (orientationResource == null) {
                orientation = 1;
            } else {
                orientation = orientationResource.orientationState.orientation;
            }
            // For facings other than 0 and 2, orientations 0 and 2 swap places, while 1 and 3 stay
            // as they are.
            if (!keepOrientation && orientation == 0) {
                orientation = 2;
            } else if (!keepOrientation && orientation == 2) {
                orientation = 0;
            }
            // Because && binds tighter than ||, bit 1 flips for a 270 rotation with an odd
            // orientation or a 90 rotation with an even one. For example, rotation 90 with
            // orientation 0 becomes 2, giving 180.
            if (rotation == 270 && (orientation & 1) == 1 || rotation == 90 && (orientation & 1) == 0) {
                orientation ^= 2;
            }
            // Orientation index 0..3 maps to quarter turns; anything else keeps the source rotation
            int outputRotation;
            switch (orientation) {
                case 0:
                    outputRotation = 0;
                    break;
                case 1:
                    outputRotation = 90;
                    break;
                case 2:
                    outputRotation = 180;
                    break;
                case 3:
                    outputRotation = 270;
                    break;
                default:
                    outputRotation = rotation;
                    break;
            }
            // The buffer holds targetArea bytes and is reused across frames while that size stays
            // the same.
            ByteBuffer buffer = instance.pingPongBuffers.acquireBuffer(targetArea);
            boolean success = instance.processFrame(byteBuffer, width,
                    height, rotation, outputRotation,
                    format, buffer);

            if (!success) {
                result = -1;
            }
        } else {
            result = -1;
        }
        return result;
    }
}

/*
 * Runs native human segmentation for one frame on the executor given to addFrame. It maps the
 * frame format to a pixel mode and derives a rotation from the mirror flag and the device
 * orientation. The mask goes into a buffer from the renderer's pool and the location into its
 * humanLocation. It returns 1 on success and -1 when the mask size is not positive or segmentation
 * fails.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.video.resource.OrientationResource;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.Callable;

public class MaskSegmentTask implements Callable<Integer> {
   public final RenderFrame renderInput;
   public final HumanSegmentRenderer renderer;

   public MaskSegmentTask(HumanSegmentRenderer human, RenderFrame renderInput) {
      this.renderer = human;
      this.renderInput = renderInput;
   }

   @Override
   public Integer call() throws Exception {
      HumanSegmentRenderer human = this.renderer;
      VideoFrame frame = this.renderInput.source;
      byte[] data = frame.data;
      int format = frame.format;
      int width = frame.width;
      int height = frame.height;
      int rotation = frame.rotation;
      int mirror = frame.mirror;
      Objects.requireNonNull(human);
      // Format 2 maps to mode 3, 3 to 5, 4 to 1 and 8 to 6; any other format keeps 2.
      int pixelMode = 2;
      if (format != 2) {
         if (format != 3) {
            if (format != 4) {
               if (format == 8) {
                  pixelMode = 6;
               }
            } else {
               pixelMode = 1;
            }
         } else {
            pixelMode = 5;
         }
      } else {
         pixelMode = 3;
      }

      int maskSize = SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment().getMaskSize();
      if (maskSize <= 0) {
         return -1;
      } else {
         // frontCamera is 1 when mirror is 0 or 2; for any other mirror value, orientations 0 and
         // 2 are swapped.
         int frontCamera = mirror != 0 && mirror != 2 ? 0 : 1;
         OrientationResource accelerometer = human.accelerometer;
         int deviceRotation = accelerometer == null ? 1 : accelerometer.orientationState.orientation;
         if (frontCamera == 0 && deviceRotation == 0) {
            deviceRotation = 2;
         } else if (frontCamera == 0 && deviceRotation == 2) {
            deviceRotation = 0;
         }

         // XOR with 2 turns the orientation by half a turn (0 to 2, 1 to 3). Example: rotation 90
         // with orientation 0 gives 2, which becomes 180 below.
         if ((rotation == 270 && (deviceRotation & 1) == 1) || (rotation == 90 && (deviceRotation & 1) == 0)) {
            deviceRotation ^= 2;
         }

         // Quarter-turn index to degrees; any other value keeps the frame rotation
         switch (deviceRotation) {
            case 0:
               rotation = 0;
               break;
            case 1:
               rotation = 90;
               break;
            case 2:
               rotation = 180;
               break;
            case 3:
               rotation = 270;
               break;
            default:
               break;
         }

         // The buffer is requested with maskSize, the same size removeFrame uses for the upload
         // dimensions.
         ByteBuffer outputBuffer = human.frameBuffers.acquireBuffer(maskSize);
         int result = !SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment().videoSegment(data, width, height, rotation, pixelMode, outputBuffer, human.humanLocation) ? -1 : 1;
         return result;
      }
   }
}

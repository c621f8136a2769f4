/*
 * Composites a segmented person over a replaceable background using GLES20 calls. addFrame submits
 * a MaskSegmentTask that runs native segmentation into a buffer from a two-slot pool. removeFrame
 * uploads the other slot as an alpha mask texture and draws it into a framebuffer. It then picks a
 * background texture from a BehaviourDirector, blends camera, background and mask through
 * MaskBlendFilter, and waits for the pending task before flipping the slots. setParam drives the
 * background: key 5 installs or clears it, key 3 pauses or resumes its playback clock, and key 6
 * steps back through saved positions.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallbacks;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.video.MaskBlendFilter;
import com.dalveren.sz.mediacamera.video.TextureDrawer;
import com.dalveren.sz.mediacamera.video.bufferrender.DirectBufferPool;
import com.dalveren.sz.mediacamera.video.resource.OrientationResource;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHumanLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.director.BehaviourDirector;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.videoengine.renderable.SSZArrayRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZPlaceholderRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class HumanSegmentRenderer implements RenderTarget, CameraCallback {
   public final String logTag = HumanSegmentRenderer.class.getSimpleName();
   public boolean renderEnabled = false;
   public final TextureDrawer maskRenderer = new TextureDrawer(false);
   public final SSZMatrix4 maskSTMatrix = new SSZMatrix4();
   public boolean isRealtime = true;
   /**
    * GL_TEXTURE_2D that receives the alpha mask; it is created on the first rendered frame and
    * deleted in release.
    */
   public int bufferTextureId = -1;
   /**
    * Texture id handed back by the mask framebuffer; the blend draw is skipped while it is not
    * positive.
    */
   public int outputTextureId = -1;
   public int lastRotation = 0;
   /**
    * Background texture used when no director supplies one; it is deleted and reset to -1 when a
    * type 1 background is installed and on release.
    */
   public int backgroundTextureId = -1;
   /**
    * Background playback position in microseconds; removeFrame advances it by elapsed time while
    * isRealtime is false, and key 6 rewinds it.
    */
   public long playbackPosition = 0L;
   /**
    * Microsecond timestamp of the last clock advance; key 3 resets it to now so the paused span is
    * not added to playbackPosition.
    */
   public long lastNanoTime = 0L;
   /**
    * Positions saved each time key 3 sets isRealtime, without duplicates; key 6 pops them to step
    * back.
    */
   public final ArrayList<Long> timestampStack = new ArrayList<>();
   /**
    * Set by every key 6 seek; while true, removeFrame neither advances the clock nor calls render2
    * and only reads director textures.
    */
   public boolean seekPending = false;
   /**
    * Keeps feature event 7 to one send until key 3 or key 6 clears it.
    */
   public boolean locationSent = false;
   public final SSZMediaHumanLocation humanLocation = new SSZMediaHumanLocation();
   /**
    * The director of the newest background; previousDirector keeps the replaced one alive so its
    * texture can be shown until this one reports textureUpdated.
    */
   public BehaviourDirector currentDirector;
   public BehaviourDirector previousDirector;
   /**
    * Segmentation task for the current frame; removeFrame blocks on it after compositing.
    */
   public Future<Integer> pendingMaskTask;
   public int previewWidth;
   public int previewHeight;
   /**
    * Counts rendered frames after a background is set, so that event 6 fires on the second one.
    */
   public int warmupFrames = 1;
   /**
    * Double buffer for mask bytes: MaskSegmentTask acquires a buffer from it, and removeFrame
    * uploads slot 1 - currentIndex and flips currentIndex after joining the task.
    */
   public DirectBufferPool frameBuffers = new DirectBufferPool();
   public final MaskBlendFilter compositeRender = new MaskBlendFilter();
   public final FeatureEventDispatcher listener;
   /**
    * Stays null if creation throws; MaskSegmentTask then assumes orientation 1.
    */
   public OrientationResource accelerometer;

   public HumanSegmentRenderer(Context context, FeatureEventDispatcher listener) {
      this.listener = listener;

      // A failure to create or start the orientation source is logged and not rethrown, so
      // construction still completes.
      try {
         this.accelerometer = new OrientationResource(context);
         this.accelerometer.start();
      } catch (Throwable e) {
         String tag = this.logTag;
         String message = e.getMessage();
         if (message == null) {
            message = "fail to start accelerometer";
         }

         MediaUtils.logError(tag, message, e);
      }

   }

   @Override
   public void setParam(int key, Object value) {
      // Key 5 replaces the background: null disables rendering and an SSZArrayRenderAbleInfo
      // installs a new one; any other value does nothing.
      if (key == 5) {
         if (value == null) {
            this.renderEnabled = false;
            // Any director still held in previousDirector is ended first, so at most two stay
            // alive, then the current one is demoted so its last texture stays available.
            if (this.previousDirector != null) {
               this.previousDirector.end();
               this.previousDirector = null;
            }

            if (this.currentDirector != null) {
               this.previousDirector = this.currentDirector;
               this.currentDirector = null;
            }

            this.renderEnabled = false;
         } else {
            if (value instanceof SSZArrayRenderAbleInfo) {
               SSZArrayRenderAbleInfo extraData = (SSZArrayRenderAbleInfo) value;
               MediaUtils.logInfo(this.logTag, "dealWithRenderInfo, begin previewWidth = " + this.previewWidth + " previewHeight = " + this.previewHeight);
               SSZRenderAbleInfo[] children = extraData.renderers;
               if (children != null) {
                  int count = children.length;
                  // Saved positions and the blend filter's state belong to the old background, so
                  // both are dropped before the new one starts.
                  this.timestampStack.clear();
                  this.compositeRender.release();
                  if (this.previousDirector != null) {
                     this.previousDirector.end();
                     this.previousDirector = null;
                  }

                  if (this.currentDirector != null) {
                     this.previousDirector = this.currentDirector;
                     this.currentDirector = null;
                  }

                  SSZRenderAbleInfo background = null;
                  // Only a single-child array is treated as a background; any other count leaves
                  // currentDirector null.
                  if (count == 1) {
                     background = children[0];
                  }

                  if (background != null) {
                     MediaUtils.logInfo(this.logTag, "dealWithRenderInfo, background magicType = " + background.renderType);
                     // Type 1 is the only type handled; it is cast to TextRenderable, and a
                     // non-empty label replaces the blend's fragment shader source.
                     if (background.renderType == 1) {
                        if (this.backgroundTextureId > 0) {
                           GLES20.glDeleteTextures(1, new int[]{this.backgroundTextureId}, 0);
                           this.backgroundTextureId = -1;
                        }

                        this.currentDirector = new BehaviourDirector();
                        this.currentDirector.listener = new RendererWrapper(this);
                        TextRenderable extBackground = (TextRenderable) background;
                        if (!TextUtils.isEmpty(extBackground.label)) {
                           this.compositeRender.fragmentShaderSource = extBackground.label;
                        }

                        // previewWidth and previewHeight come from the last removeFrame call, so
                        // they are 0 if no frame has arrived yet.
                        this.currentDirector.begin(extBackground, this.previewWidth, this.previewHeight);
                     }
                  } else {
                     MediaUtils.logInfo(this.logTag, "dealWithRenderInfo, backGround == null");
                  }

                  MediaUtils.logInfo(this.logTag, "dealWithRenderInfo, end ");
               }

               // Rendering is enabled even when renderers is null, and warmupFrames is reset so
               // event 6 fires again for the new background.
               this.renderEnabled = true;
               this.isRealtime = true;
               this.warmupFrames = 1;
               this.humanLocation.reset();
            }
         }
      } else if (key == 3) {
         if (value instanceof SSZPlaceholderRenderAbleInfo) {
            SSZPlaceholderRenderAbleInfo renderData = (SSZPlaceholderRenderAbleInfo) value;
            this.isRealtime = renderData.index == 1;
            if (!this.isRealtime) {
               this.lastNanoTime = System.nanoTime() / 1000L;
            } else {
               // The contains check stops repeated toggles at the same position from stacking
               // duplicates.
               if (!this.timestampStack.contains(this.playbackPosition)) {
                  this.timestampStack.add(this.playbackPosition);
               }

               this.locationSent = false;
            }
         }
      } else if (key == 6 && value instanceof Boolean) {
         boolean clear = (Boolean) value;
         // With nothing saved, only a non-zero position needs rewinding to 0; a position already
         // at 0 returns without seeking.
         if (this.timestampStack.isEmpty()) {
            if (this.playbackPosition == 0L) {
               return;
            }

            this.locationSent = false;
            this.playbackPosition = 0L;
            this.seekPending = true;
            if (this.currentDirector != null) {
               this.currentDirector.seek(this.playbackPosition);
            } else if (this.previousDirector != null) {
               this.previousDirector.seek(this.playbackPosition);
            }

            return;
         }

         long start = System.currentTimeMillis();
         this.timestampStack.remove(this.timestampStack.size() - 1);
         this.playbackPosition = 0L;
         if (!this.timestampStack.isEmpty() && !clear) {
            ArrayList<Long> stack = this.timestampStack;
            this.playbackPosition = stack.get(stack.size() - 1);
         } else if (clear) {
            this.locationSent = false;
            this.timestampStack.clear();
         }

         this.seekPending = true;
         // The seek goes to currentDirector, or to previousDirector when no new one exists.
         if (this.currentDirector != null) {
            this.currentDirector.seek(this.playbackPosition);
         } else if (this.previousDirector != null) {
            this.previousDirector.seek(this.playbackPosition);
         }

         MediaUtils.logInfo(this.logTag, new StringBuilder("duet green back cost： ").append(System.currentTimeMillis() - start).append("ms").toString());
      }

   }

   @Override
   public void addFrame(RenderFrame renderInput) {
      // A task is submitted only while rendering is enabled; otherwise the field is cleared so
      // removeFrame does not wait on an old task.
      this.pendingMaskTask = this.renderEnabled ? renderInput.executor.submit(new MaskSegmentTask(this, renderInput)) : null;
   }

   @Override
   public void removeFrame(RenderFrame renderInput) {
      // The preview size is recorded even while disabled, so a later key 5 begins its director at
      // the current size.
      this.previewWidth = renderInput.frameWidth;
      this.previewHeight = renderInput.frameHeight;
      // A demoted director with no successor, as left by a null key 5, is ended here whether or
      // not rendering is enabled.
      if (this.currentDirector == null && this.previousDirector != null) {
         this.previousDirector.end();
         this.previousDirector = null;
      }

      if (this.renderEnabled) {
         VideoFrame frame = renderInput.source;
         int rotation = frame.rotation;
         int frameWidth = frame.width;
         int frameHeight = frame.height;
         // Example: a 1280x720 frame with maskSize 230400 gives scale sqrt(921600 / 230400) = 2,
         // so the mask is 640x360.
         double scale = Math.sqrt((float)(frameWidth * frameHeight) / (float)SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment().getMaskSize());
         // Shrink the frame size so the mask texture holds maskSize pixels
         int maskWidth = (int)((double)frameWidth / scale);
         int maskHeight = (int)((double)frameHeight / scale);
         // The transform is rebuilt only when rotation changes: rotate by -rotation, flip
         // vertically, and for rotations above 180 also flip horizontally. lastRotation starts at
         // 0, so a rotation of 0 keeps the matrix's initial value.
         if (this.lastRotation != rotation) {
            this.lastRotation = rotation;
            this.maskSTMatrix.idt();
            this.maskSTMatrix.rotate(SSZVector3.Z, (float)(-rotation));
            this.maskSTMatrix.scale(1.0F, -1.0F, 1.0F);
            if (rotation > 180) {
               this.maskSTMatrix.scale(-1.0F, 1.0F, 1.0F);
            }

            this.maskSTMatrix.adjustOrigin();
            MediaUtils.logInfo(this.logTag, new StringBuilder("updateMaskTexSTMatrix, rotation = ").append(rotation).append(", mMaskSTMatrix = ").append(this.maskSTMatrix).append(", ThreadName = ").append(Thread.currentThread().getName()).toString());
         }

         if (this.bufferTextureId < 0) {
            this.bufferTextureId = MediaHelper.createTexture(3553);
         } else {
            // On later frames the existing texture is bound so the upload below goes into it.
            GLES20.glBindTexture(3553, this.bufferTextureId);
         }

         // Upload the mask written for the previous frame, falling back to the current buffer
         int index = 1 - this.frameBuffers.currentIndex;
         ByteBuffer buffer = this.frameBuffers.buffers[index] != null ? this.frameBuffers.buffers[index] : this.frameBuffers.buffers[this.frameBuffers.currentIndex];
         // The mask is uploaded as GL_ALPHA unsigned bytes, so the buffer must hold at least
         // maskWidth * maskHeight bytes.
         GLES20.glTexImage2D(3553, 0, 6406, maskWidth, maskHeight, 0, 6406, 5121, buffer);
         // The mask is drawn through maskSTMatrix into a pooled framebuffer, and recycle hands
         // back the texture id that the blend later uses as outputTextureId.
         FramebufferTexture cameraFrameBuffer = renderInput.syncLock.obtain(this.previewWidth, this.previewHeight, this.bufferTextureId, this.backgroundTextureId, renderInput.textureId);
         cameraFrameBuffer.beginRender();
         this.maskRenderer.draw(renderInput.projectionMatrix, renderInput.viewMatrix, this.maskSTMatrix, this.bufferTextureId);
         cameraFrameBuffer.restoreState();
         this.outputTextureId = renderInput.syncLock.recycle(cameraFrameBuffer);
         this.compositeRender.videoWidth = this.previewWidth;
         this.compositeRender.videoHeight = this.previewHeight;
         // With no currentDirector, the background stays backgroundTextureId.
         int texture = this.backgroundTextureId;
         if (this.currentDirector != null) {
            long nanoTime = System.nanoTime();
            long frameTimestamp = nanoTime / 1000L;
            // The clock advances only while no seek is pending, isRealtime is false and the
            // position is non-negative. Example: lastNanoTime 1000000, now 1033000 and position
            // 500000 give 533000.
            if (this.playbackPosition >= 0L && !this.seekPending) {
               if (!this.isRealtime) {
                  this.playbackPosition = frameTimestamp - this.lastNanoTime + this.playbackPosition;
                  this.lastNanoTime = frameTimestamp;
                  this.currentDirector.render2(this.playbackPosition);
                  // Event 7 is sent once a valid human location is known, and locationSent then
                  // suppresses it.
                  if (this.listener != null && !this.locationSent && this.humanLocation.isValid()) {
                     MediaUtils.logInfo(this.logTag, new StringBuilder("human body exists, location = ").append(this.humanLocation).toString());
                     this.listener.sendFeatureEvent(7, (Object)null);
                     this.locationSent = true;
                  }
               } else {
                  this.currentDirector.render2(this.playbackPosition);
               }

               // Once the new director has its own texture, the old one is ended and the blend
               // takes the new background size; until then the old director's texture is still
               // shown.
               if (this.currentDirector.textureUpdated) {
                  if (this.previousDirector != null) {
                     this.previousDirector.end();
                     this.previousDirector = null;
                  }

                  this.compositeRender.bgHeight = this.currentDirector.height;
                  this.compositeRender.bgWidth = this.currentDirector.width;
                  texture = this.currentDirector.textureId;
               } else if (this.previousDirector != null) {
                  texture = this.previousDirector.textureId;
               }
            } else if (this.currentDirector != null) {
               texture = this.currentDirector.textureId;
            } else if (this.previousDirector != null) {
               texture = this.previousDirector.textureId;
            }
         }

         FramebufferTexture effectFrameBuffer = renderInput.syncLock.obtain(this.previewWidth, this.previewHeight, texture, this.outputTextureId, renderInput.textureId);
         effectFrameBuffer.beginRender();
         if (this.outputTextureId > 0) {
            // Without a background texture, the camera texture is passed in its place.
            int cameraTextureId = texture <= 0 ? renderInput.textureId : texture;
            this.compositeRender.draw(renderInput.textureId, cameraTextureId, this.outputTextureId);
         }
         effectFrameBuffer.restoreState();
         // The blended result replaces renderInput.textureId, so later stages receive the
         // composite.
         renderInput.textureId = renderInput.syncLock.recycle(effectFrameBuffer);

         try {
            // Joining here stops the buffer flip below from happening while the task is still
            // writing; exceptions from the task are not rethrown.
            if (this.pendingMaskTask != null) {
               this.pendingMaskTask.get();
               this.pendingMaskTask = null;
            }
         } catch (InterruptedException e) {
            e.printStackTrace();
         } catch (ExecutionException e) {
         }

         DirectBufferPool pool = this.frameBuffers;
         // The flip makes the buffer just written by the task the one uploaded on the next frame.
         pool.currentIndex = 1 - pool.currentIndex;
         // Trace: warmupFrames is 1 on the first frame and becomes 2; the second frame sends event
         // 6 and becomes 3, after which it stays at 3.
         if (this.warmupFrames == 2 && this.listener != null) {
            this.listener.sendFeatureEvent(6, (Object)null);
         }

         if (this.warmupFrames <= 2) {
            ++this.warmupFrames;
         }

      }
   }

   @Override
   public void flush() {
   }

   /**
    * Camera callbacks delegate to CameraCallbacks helpers, passing this renderer first.
    */
   @Override
   public void onFinish() {
      CameraCallbacks.onFinish(this);
   }

   @Override
   public void onFrame(byte[] bytes, int i, int i1, int i2, int i3, long l, CameraFrameInfo renderTarget) {
      CameraCallbacks.onFrame(this, bytes, i, i1, i2, i3, l, renderTarget);
   }

   @Override
   public void onTexture(int i, int i1, int i2, int i3, SSZMatrix4 sszMatrix4, int i4, long l) {
      CameraCallbacks.onTexture(this, i, i1, i2, i3, sszMatrix4, i4, l);
   }

   @Override
   public void onRecordState(boolean b, int i) {
      CameraCallbacks.onRecordState(this, b, i);
   }

   @Override
   public void release() {
      // Rendering is disabled first. Then GL textures are freed, both directors ended, mask
      // buffers dropped, the orientation source stopped and the native segmenter released.
      // outputTextureId is only reset here, not deleted.
      MediaUtils.logInfo(this.logTag, "release");
      this.renderEnabled = false;
      this.compositeRender.release();
      this.maskRenderer.release();
      if (this.outputTextureId > 0) {
         this.outputTextureId = -1;
      }

      if (this.bufferTextureId > 0) {
         GLES20.glDeleteTextures(1, new int[]{this.bufferTextureId}, 0);
         this.bufferTextureId = -1;
      }

      if (this.backgroundTextureId > 0) {
         GLES20.glDeleteTextures(1, new int[]{this.backgroundTextureId}, 0);
         this.backgroundTextureId = -1;
      }

      if (this.currentDirector != null) {
         this.currentDirector.end();
         this.currentDirector = null;
      }

      if (this.previousDirector != null) {
         this.previousDirector.end();
         this.previousDirector = null;
      }

      // frameBuffers becomes null, so no frame may be rendered after release; renderEnabled is
      // already false here.
      if (this.frameBuffers != null) {
         this.frameBuffers.buffers[0] = null;
         this.frameBuffers.buffers[1] = null;
         this.frameBuffers.buffers = null;
         this.frameBuffers = null;
      }

      if (this.accelerometer != null) {
         try {
            this.accelerometer.stop();
         } catch (Throwable e) {
            String tag = this.logTag;
            String message = e.getMessage();
            if (message == null) {
               message = "fail to stop accelerometer";
            }

            MediaUtils.logError(tag, message, e);
         }
      }

      SSZMediaMMUNativeManager.getInstance().releaseHumanSegment();
   }

   @Override
   public void setMode(int i) {
      RenderBindings.setFrameIndex(this, i);
   }
}

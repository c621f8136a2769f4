/*
 * Decodes video with a MediaCodec that renders into an OutputSurface, then draws each decoded
 * frame from the surface's external texture with OpenGL ES. setup creates, configures and starts
 * the decoder. Each decode call queues at most one input buffer and drains at most one output
 * buffer, releasing it to the surface. awaitNewImage then waits for the surface's frame flag,
 * updates the texture, corrects the texture matrix for the decoder's crop rectangle and draws one
 * quad. mErrorCode holds the latest result, and the setup failures -1001 to -1003 stay set so that
 * decode returns them at once.
 */
package com.dalveren.sz.sargeras.mediacodec;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

import java.nio.ByteBuffer;

public class SSPEditorMediaCodec {

  private MediaCodec mDecoder;
  /**
   * Reused by every dequeueOutputBuffer call, so after decode it holds the size, flags and
   * timestamp of the last output buffer, which getCurrentPts reads.
   */
  private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
  /**
   * Indexed directly by the slot number dequeueInputBuffer returns; filled by setup after the
   * decoder starts.
   */
  private ByteBuffer[] mInputBuffers;
  private OutputSurface mOutputSurface;
  private int mErrorCode = 0;
  /**
   * Five milliseconds; decode waits at most this long for output, whatever input timeout the
   * caller passes.
   */
  private static final long DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 5000;
  private static final String TAG = "SSPEditorMediaCodec";

  public SSPEditorMediaCodec() {
  }

  /**
   * Returns 0 after drawing. It returns -1009 if no frame arrives within one wait of timeout
   * milliseconds or the texture update throws, and -1010 if a GL error is pending before the
   * update.
   */
  public int awaitNewImage(int timeout, int width, int height) {
    //等待新的一帧
    synchronized (mOutputSurface.frameSyncObject) {
      while (!mOutputSurface.frameAvailable) {
        try {
          // Only one wait is made: a wakeup without a frame, or the timeout running out, returns
          // -1009 instead of waiting again.
          mOutputSurface.frameSyncObject.wait(timeout);
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        }
        if (!mOutputSurface.frameAvailable) {
          return -1009;
        }
      }
      // Clearing the flag under the lock consumes this frame, so the next call waits for a new
      // one.
      mOutputSurface.frameAvailable = false;
    }
    if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
      return -1010;
    }
    try {
      mOutputSurface.surfaceTexture.updateTexImage();
    } catch (RuntimeException e) {
      return -1009;
    }

    //绘制部分
    MediaFormat outputFormat = mDecoder.getOutputFormat();
    TextureRender textureRender = mOutputSurface.textureRender;
    SurfaceTexture surfaceTexture = mOutputSurface.surfaceTexture;
    // This and the later bare glGetError calls discard pending error flags without checking them.
    GLES20.glGetError();
    surfaceTexture.getTransformMatrix(textureRender.stMatrix);
    //按解码器的裁剪区域修正纹理矩阵
    if (outputFormat.containsKey("crop-top") && outputFormat.containsKey("crop-bottom")
        && outputFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
      try {
        int cropTop = outputFormat.getInteger("crop-top");
        int cropBottom = outputFormat.getInteger("crop-bottom");
        int encodedHeight = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // The crop bounds are inclusive: for example, crop-top 0 and crop-bottom 1079 give 1080
        // rows, and with a coded height of 1088 the scale is 1080/1088, about 0.993.
        int cropHeight = cropBottom - cropTop + 1;
        if (cropHeight > 0 && encodedHeight > 0 && cropHeight < encodedHeight) {
          // The log lines run only the first time, but the crop is reapplied on every frame
          // because getTransformMatrix above overwrites the matrix each time.
          if (!textureRender.heightCropApplied) {
            SSPEditorLogger.i("SSPEditorTextureRender",
                "cropHeight:" + cropHeight + "---encodedHeight:" + encodedHeight);
            SSPEditorLogger.i("SSPEditorTextureRender",
                "修改前 mSTMatrix[5]:" + textureRender.stMatrix[5] + "  mSTMatrix[13] "
                    + textureRender.stMatrix[13]);
          }
          float scale = (float) cropHeight / encodedHeight;
          float[] stMatrix = textureRender.stMatrix;
          // In the column-major matrix, index 5 scales and index 13 offsets the vertical
          // coordinate, so v becomes scale minus scale times v. This maps 0 to scale and 1 to 0,
          // which flips the image and keeps only the cropped rows.
          stMatrix[5] = -scale;
          stMatrix[13] = scale;
          if (!textureRender.heightCropApplied) {
            SSPEditorLogger.i("SSPEditorTextureRender",
                "修改后 mSTMatrix[5]:" + textureRender.stMatrix[5] + "  mSTMatrix[13] "
                    + textureRender.stMatrix[13]);
          }
          textureRender.heightCropApplied = true;
        }
      } catch (Exception e) {
        SSPEditorLogger.i("SSPEditorTextureRender", e.getMessage());
      }
      // Runs only when the vertical crop keys exist; an exception from getInteger here, such as
      // for a missing key, is only logged.
      try {
        int cropLeft = outputFormat.getInteger("crop-left");
        int cropRight = outputFormat.getInteger("crop-right");
        int encodedWidth = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int cropWidth = cropRight - cropLeft + 1;
        if (cropWidth > 0 && encodedWidth > 0 && cropWidth < encodedWidth) {
          if (!textureRender.widthCropApplied) {
            SSPEditorLogger.i("SSPEditorTextureRender",
                "cropWidth:" + cropWidth + "---encodedWidth:" + encodedWidth);
            SSPEditorLogger.i("SSPEditorTextureRender",
                "修改前 mSTMatrix[0]:" + textureRender.stMatrix[0] + "  mSTMatrix[12] "
                    + textureRender.stMatrix[12]);
          }
          float scale = (float) cropWidth / encodedWidth;
          float[] stMatrix = textureRender.stMatrix;
          // Index 0 scales and index 12 offsets the horizontal coordinate. A zero offset keeps the
          // band starting at u = 0, so a 1912-wide crop of 1920 samples u from 0 to about 0.996.
          stMatrix[0] = scale;
          stMatrix[12] = 0.0f;
          if (!textureRender.widthCropApplied) {
            SSPEditorLogger.i("SSPEditorTextureRender",
                "修改后 mSTMatrix[0]:" + textureRender.stMatrix[0] + "  mSTMatrix[12] "
                    + textureRender.stMatrix[12]);
          }
          textureRender.widthCropApplied = true;
        }
      } catch (Exception e) {
        SSPEditorLogger.i("SSPEditorTextureRender", e.getMessage());
      }
    }

    // Clears to opaque green, which stays visible wherever the quad does not cover.
    GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    GLES20.glUseProgram(textureRender.program);
    GLES20.glGetError();
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureRender.textureId);
    //顶点数据：每个顶点 3 个位置分量 + 2 个纹理坐标分量，步长 20 字节
    textureRender.triangleVertices.position(0);
    GLES20.glVertexAttribPointer(textureRender.positionHandle, 3, GLES20.GL_FLOAT, false, 20,
        textureRender.triangleVertices);
    GLES20.glGetError();
    GLES20.glEnableVertexAttribArray(textureRender.positionHandle);
    GLES20.glGetError();
    // Starting at the fourth element makes the texture-coordinate attribute begin after the first
    // vertex's three position floats, using the same stride.
    textureRender.triangleVertices.position(3);
    GLES20.glVertexAttribPointer(textureRender.textureCoordHandle, 2, GLES20.GL_FLOAT, false, 20,
        textureRender.triangleVertices);
    GLES20.glGetError();
    GLES20.glEnableVertexAttribArray(textureRender.textureCoordHandle);
    GLES20.glGetError();
    GLES20.glUniformMatrix4fv(textureRender.mvpMatrixHandle, 1, false, textureRender.mvpMatrix, 0);
    GLES20.glUniformMatrix4fv(textureRender.stMatrixHandle, 1, false, textureRender.stMatrix, 0);
    // Four vertices drawn as a triangle strip form the two triangles of one full quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glGetError();
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    GLES20.glUseProgram(0);
    // Unbinding first leaves no program or texture bound, and glFlush submits the draw commands.
    GLES20.glFlush();
    return 0;
  }

  /**
   * 解码方法，输入数据，解码结果渲染到输出 Surface
   *
   * @param data       输入的视频数据
   * @param pts        输入的pts
   * @param flags      MediaCodec 的 buffer flags：BUFFER_FLAG_END_OF_STREAM = 4，BUFFER_FLAG_CODEC_CONFIG = 2
   *                   //适用于编码过程中可能需要的一些诸如：视频 SPS/PPS 之类的
   * @param timeoutUs  输入时获取可用 inputbuffer 的超时时间
   * @return 错误码，0 表示成功
   */
  public int decode(ByteBuffer data, long pts, int flags, long timeoutUs) {
    //检测解码器
    switch (mErrorCode) {
      // Setup failures are returned unchanged on every call; any other earlier result, including
      // -1015 from end of stream, is cleared to 0.
      case -1001:
      case -1002:
      case -1003:
        return mErrorCode;
      default:
        mErrorCode = 0;
    }

    boolean isEndOfStream = ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0);
    //输入部分
    //1、获取可用inputbuffer索引
    int inputBufIndex = -1;
    boolean isRenderSuccess = false;
    try {
      // An exception is only logged and leaves the index at -1, which is then handled like having
      // no free slot.
      inputBufIndex = mDecoder.dequeueInputBuffer(timeoutUs);
    } catch (Throwable e) {
      SSPEditorLogger.e(TAG, "dequeueInputBuffer catch Exception: ", e);
    }
    if (inputBufIndex >= 0) {
      //2、获取可用inputbuffer 对象
      ByteBuffer inputBuffer = mInputBuffers[inputBufIndex];
      if (inputBuffer == null) {
        mErrorCode = -1004;
        return mErrorCode;
      } else {
        // An end-of-stream input is queued empty with time 0, and data is not read.
        if (isEndOfStream) {
          mDecoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, flags);
        } else {
          inputBuffer.clear();
          // The whole buffer from position 0 to its limit is copied, so the caller's position is
          // ignored, and after put it is left at the limit.
          data.position(0);
          if (inputBuffer.capacity() < data.limit()) {
            mErrorCode = -1017;
            return mErrorCode;
          }
          inputBuffer.put(data);
          mDecoder.queueInputBuffer(inputBufIndex, 0, data.limit(), pts, flags);
          // Codec config input is queued without draining output, and the call returns 0.
          if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return mErrorCode;
          }
        }
      }
    } else if (!isEndOfStream) {
      // Without an input slot, a normal call returns -1005 without draining; at end of stream it
      // still drains, so repeated calls can pull the remaining frames.
      mErrorCode = -1005;
      return mErrorCode;
    }

    //解码部分
    int outbufIndex = -1;
    try {
      // An exception leaves the index at -1, which equals INFO_TRY_AGAIN_LATER, so it is reported
      // below as -1006.
      outbufIndex = mDecoder.dequeueOutputBuffer(mBufferInfo, DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US);
    } catch (Throwable e) {
      SSPEditorLogger.e(TAG, "dequeueOutputBuffer catch Exception: ", e);
    }
    if (outbufIndex >= 0) {
      // The end-of-stream buffer sets -1015 and is released without rendering. Any other buffer
      // with data is rendered to the surface, and the result stays 0.
      if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
        SSPEditorLogger.i(TAG, "dequeueOutputBuffer reach eos");
        isRenderSuccess = true;
        mErrorCode = -1015;
      }

      mDecoder.releaseOutputBuffer(outbufIndex, mBufferInfo.size > 0 && !isRenderSuccess);

    } else if (outbufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
      // No buffer is released for this or the two status codes below, so the next decode call
      // dequeues output again.
      mErrorCode = -1006;
    } else if (outbufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      mErrorCode = -1007;
    } else if (outbufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
      mErrorCode = -1008;
    } else {
      mErrorCode = -1014;
    }

    return mErrorCode;
  }

  /**
   * Returns -1011 only if the codec throws, and 0 when there is no decoder.
   */
  public int flush() {
    if (mDecoder != null) {
      try {
        mDecoder.flush();
      } catch (Exception e) {
        return -1011;
      }
    }
    return 0;
  }

  public long getCurrentPts() {
    return mBufferInfo.presentationTimeUs;
  }

  /**
   * The finally block releases the codec even when stop throws; that exception then reaches the
   * catch, and the result is -1012.
   */
  public int release() {
    if (mDecoder != null) {
      try {
        try {
          mDecoder.stop();
        } finally {
          mDecoder.release();
        }
        mDecoder = null;
        if (mOutputSurface != null) {
          mOutputSurface.release();
          mOutputSurface = null;
        }
        // Clears any earlier result so that a later setup and decode start from 0.
        mErrorCode = 0;
      } catch (Exception e) {
        return -1012;
      }
    }
    return 0;
  }

  /**
   * Each failure is stored in mErrorCode as well as returned, so decode later refuses to run.
   * COLOR_FormatSurface together with the OutputSurface's surface makes the decoder render frames
   * into that surface.
   */
  public int setup(String mime, int width, int height) {
    mErrorCode = 0;
    try {
      mDecoder = MediaCodec.createDecoderByType(mime);
    } catch (Exception e) {
      mErrorCode = -1001;
      return -1001;
    }
    mOutputSurface = new OutputSurface();
    MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, width, height);
    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    try {
      mDecoder.configure(mediaFormat, mOutputSurface.surface, null, 0);
    } catch (Exception e) {
      mErrorCode = -1002;
      return -1002;
    }
    try {
      mDecoder.start();
    } catch (Exception e) {
      mErrorCode = -1003;
      return -1003;
    }
    // Fetched after start, since the codec's buffers exist only once it is running.
    mInputBuffers = mDecoder.getInputBuffers();
    return mErrorCode;
  }

}

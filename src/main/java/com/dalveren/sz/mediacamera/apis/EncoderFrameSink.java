/*
 * Feeds source frames into the encoders of a CameraEncoder that it holds weakly, and both
 * callbacks drop frames unless that encoder still exists and is running. onStarted sends each
 * video frame to either the MediaCodec path or the native software encoder, chosen by the video
 * config's quality. If that fails, it reboots the video encoder and reports hardware error 1.
 * onStopped queues each frame into the audio encoder; if the audio encoder refuses a frame,
 * onStopped restarts it and reports error 0. Encoded output goes to the video encoder's listener
 * as an EncodedFrame of type 2.
 */
package com.dalveren.sz.mediacamera.apis;

import android.graphics.ImageFormat;

import com.dalveren.sz.mediacamera.contracts.EncodedFrame;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;
import com.dalveren.sz.mediacamera.contracts.source.VideoSource;
import com.dalveren.sz.mediacamera.encoder.CameraEncoder;
import com.dalveren.sz.mediacamera.encoder.VideoEncoder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.videoutils.SSZEncoderUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class EncoderFrameSink implements VideoSource.SourceListener {

  public WeakReference<CameraEncoder> encoderRef;

  public EncoderFrameSink(CameraEncoder encoder) {
    encoderRef = new WeakReference<>(encoder);
  }

  @Override
  public void onStarted(SourceFrame frame) {
    if (encoderRef == null) {
      return;
    }
    CameraEncoder encoder = encoderRef.get();
    if (encoder == null || !encoder.running) {
      return;
    }
    if (encoder.videoEncoder == null) {
      return;
    }
    boolean successful = false;
    // quality 1 selects the MediaCodec hardware encoder
    if (encoder.videoEncoder.config.quality == 1) {
      successful = handleEncode(encoder.videoEncoder, frame);
    } else {
      successful = handleSoftEncode(encoder.videoEncoder, frame);
    }
    // Only handleEncode can return false, through its exception path; handleSoftEncode returns
    // true in every case.
    if (!successful) {
      encoder.videoEncoder.reboot(true);
      if (null != encoder.eventDispatcher) {
        encoder.eventDispatcher.reportHardwareError(1);
      }
    }
  }

  @Override
  public void onStopped(SourceFrame frame) {
    if (encoderRef == null) {
      return;
    }
    CameraEncoder encoder = encoderRef.get();
    if (encoder == null) {
      return;
    }
    if (encoder.running) {
      // A refused frame is treated as an audio encoder failure; that frame is not queued again.
      if (encoder.audioEncoder != null && !encoder.audioEncoder.enqueueFrame(frame)) {
        encoder.audioEncoder.start();
        if (null != encoder.eventDispatcher) {
          encoder.eventDispatcher.reportHardwareError(0);
        }
      }
    }
  }

  /**
   * Pushes one frame through MediaCodec's buffer-array API. NV21 input is first converted to I420
   * in yuvBuffer, and other formats are windowed in place by offset and size. The frame is then
   * queued with its timestamp, and all output ready at that moment is drained.
   */
  private boolean handleEncode(VideoEncoder encoder, SourceFrame frame) {
    boolean successful = true;
    long ptsUs = frame.timestamp;
    int index;
    ByteBuffer destinationBuffer;
    try {
      ByteBuffer inputSource = frame.buffer;
      if (frame.format == ImageFormat.NV21) {
        SSZMediaNativeUtils.directByteBufferToI420(inputSource, encoder.yuvBuffer,
            encoder.config.sampleRate, encoder.config.channels);
        inputSource = encoder.yuvBuffer;
        inputSource.position(0);
        // The converted data starts at 0, so [0, frame.size) makes put copy exactly one frame.
        inputSource.limit(frame.size);
      } else {
        inputSource.position(frame.offset);
        inputSource.limit(frame.offset + frame.size);
      }

      ByteBuffer[] inputBuffers = encoder.codec.getInputBuffers();
      ByteBuffer[] outputBuffers = encoder.codec.getOutputBuffers();
      // A timeout of -1 waits without limit for a free input buffer, so a stalled codec blocks the
      // calling thread here.
      int index2 = encoder.codec.dequeueInputBuffer(-1);
      if (index2 >= 0) {
        ByteBuffer inputBuf = inputBuffers[index2];
        inputBuf.clear();
        inputBuf.put(inputSource);
        encoder.codec.queueInputBuffer(index2, 0, frame.size, ptsUs, 0);
      }

      // Timeout 0 only polls, and any negative status, including format or buffer-change notices,
      // ends the loop; output not ready yet is drained on a later frame.
      index = encoder.codec.dequeueOutputBuffer(encoder.bufferInfo, 0);
      while (index >= 0) {
        destinationBuffer = outputBuffers[index];

        encoder.listener.onOutput(encoder, new EncodedFrame(2, destinationBuffer,
            encoder.bufferInfo));
        // The buffer returns to the codec right after onOutput, so the listener must copy any data
        // it keeps before returning.
        encoder.codec.releaseOutputBuffer(index, false);

        index = encoder.codec.dequeueOutputBuffer(encoder.bufferInfo, 0);
      }

      // onInput is reported after this frame is queued and the output drained.
      encoder.listener.onInput(encoder, frame);
    } catch (Exception e) {
      MediaUtils.logDebug("SSZMediaVideoEncoder",
          "Set up MediaCodec Encoder fail: " + e.getMessage());
      e.printStackTrace();
      successful = false;
    }
    return successful;
  }

  /**
   * The input is prepared the same way as for MediaCodec, then handed to the native encoder, which
   * writes into softFrameBuffer and returns how many bytes it wrote.
   */
  private boolean handleSoftEncode(VideoEncoder encoder, SourceFrame frame) {
    boolean successful = true;
    long ptsUs = frame.timestamp;
    MediaUtils.logDebug("SSZMediaVideoEncoder", "Set up Soft encode");
    ByteBuffer inputSource = frame.buffer;
    if (frame.format == ImageFormat.NV21) {
      SSZMediaNativeUtils.directByteBufferToI420(inputSource, encoder.yuvBuffer,
          encoder.config.sampleRate, encoder.config.channels);
      inputSource = encoder.yuvBuffer;
      inputSource.position(0);
      inputSource.limit(frame.size);
    } else if (inputSource != null) {
      // A null buffer with a format other than NV21 reaches the native call without a window.
      inputSource.position(frame.offset);
      inputSource.limit(frame.offset + frame.size);
    }

    // 808596553 is the FourCC code of I420
    int encodeCount = SSZEncoderUtils.softEncodeDirectBuffer(encoder.jniContext,
        encoder.bufferInfo,
        encoder.softFrameBuffer, inputSource, frame.offset, ptsUs,
        808596553, 808596553,
        encoder.config.sampleRate, encoder.config.channels, false, 0);
    // A count of 0 or less emits nothing, yet the method still reports success.
    if (encodeCount > 0) {
      encoder.softFrameBuffer.position(0);
      encoder.softFrameBuffer.limit(encodeCount);

      // slice covers exactly the encoded bytes from 0 and shares softFrameBuffer's storage, so the
      // next encode overwrites what the listener received.
      ByteBuffer destinationBuffer =
          encoder.softFrameBuffer.slice();

      encoder.listener.onOutput(encoder, new EncodedFrame(2, destinationBuffer,
          encoder.bufferInfo));
    }

    return successful;
  }
}

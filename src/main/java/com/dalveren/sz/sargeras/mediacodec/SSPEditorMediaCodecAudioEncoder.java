/*
 * Encodes PCM audio with a MediaCodec encoder and writes the compressed output into a MediaMuxer
 * supplied through initMuxer. setup creates and starts the codec with the AAC LC profile. Each
 * encode call queues at most one PCM buffer and handles at most one output event. When the output
 * format becomes known, it adds the muxer track and starts the muxer; later samples are written to
 * that track. release frees the codec and then the muxer.
 */
package com.dalveren.sz.sargeras.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

import java.nio.ByteBuffer;

public class SSPEditorMediaCodecAudioEncoder {

  private MediaCodec mEncoder;
  private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
  private ByteBuffer[] mOutputBuffers;
  private ByteBuffer[] mInputBuffers;
  private int mErrorCode = 0;
  private static final String TAG = "SSPEditorMediaCodecAudioEncoder";

  private static final long MICRO_TO_NANO = 1000;

  /**
   * Set only through initMuxer and locked on each use, so these calls are serialized with other
   * code that locks the same muxer object.
   */
  private MediaMuxer mMediaMuxer;
  /**
   * Stays -1 until the output format arrives; release uses this to decide whether the muxer was
   * started.
   */
  private int mAudioTrackIndex = -1;

  public SSPEditorMediaCodecAudioEncoder() {

  }

  /**
   * @param timeoutUs Unit microsecond 微秒的单位
   * @param pcmBuffer pcm data
   * @param timeStamp timeStamp
   * @param isEndOfStream 是否是最后一帧
   */
  public int encode(long timeoutUs, ByteBuffer pcmBuffer, long timeStamp, boolean isEndOfStream) {
    // Before setup succeeds, this returns the stored code, 0 if setup never ran, without touching
    // the codec.
    if (mEncoder == null || mOutputBuffers == null || mInputBuffers == null) {
      SSPEditorLogger.e(TAG, "error mEncoder, encode");
      return mErrorCode;
    }
    switch (mErrorCode) {
      case -1001:
      case -1002:
      case -1003:
        SSPEditorLogger.e(TAG, "error status, encode");
        return mErrorCode;
      default:
        mErrorCode = 0;
    }

    // Exceptions from this call and from dequeueOutputBuffer are not caught here and reach the
    // caller.
    int inputBufIndex = mEncoder.dequeueInputBuffer(timeoutUs);
    if (inputBufIndex >= 0) {
      //2、获取可用inputbuffer 对象
      ByteBuffer inputBuffer = mInputBuffers[inputBufIndex];
      if (inputBuffer == null) {
        mErrorCode = -1004;
        return mErrorCode;
      } else {
        if (isEndOfStream) {
          // An end-of-stream request queues an empty buffer and ignores pcmBuffer and timeStamp.
          mEncoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        } else {
          inputBuffer.clear();
          // The queued size is the limit, the number of bytes put into the input buffer.
          pcmBuffer.position(0);

          // put copies every byte from position 0 to the limit and throws BufferOverflowException
          // if they exceed the input buffer's remaining space.
          inputBuffer.put(pcmBuffer);
          mEncoder.queueInputBuffer(inputBufIndex, 0, pcmBuffer.limit(), timeStamp,
              0);
        }
      }
    } else {
      // No input slot: the PCM is not queued, and the caller has to submit it again. Output is
      // still drained below so that input slots become free.
    }

    int outbufIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, timeoutUs);
    if (outbufIndex >= 0) {
      // Codec config output is reported as -1006 and released without being written as a sample.
      if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
          mErrorCode = -1006;
        } else {
          ByteBuffer buffer = mOutputBuffers[outbufIndex];
          // Samples are written only when a muxer was set; without one, the encoded data is
          // dropped when the buffer is released.
          if (mMediaMuxer != null) {
            synchronized (mMediaMuxer) {
              mMediaMuxer
                  .writeSampleData(mAudioTrackIndex, buffer, mBufferInfo);
            }
          }
        }
      }
      mEncoder.releaseOutputBuffer(outbufIndex, false);
    } else if (outbufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
      mErrorCode = -1006;
    } else if (outbufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      mErrorCode = -1007;
      if (mMediaMuxer != null) {
        synchronized (mMediaMuxer) {
          // The track is added and the muxer started in one locked step, so writeSampleData for
          // this track never runs before start.
          mAudioTrackIndex = mMediaMuxer.addTrack(mEncoder.getOutputFormat());
          String formatInfo = "MediaCodec.INFO_OUTPUT_FORMAT_CHANGED," + " output MediaFormat = " +
              mEncoder.getOutputFormat() + ", mAudioTrackIndex = " + mAudioTrackIndex;
          mMediaMuxer.start();
        }
      }
    } else if (outbufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
      // Refreshing the array keeps later output slot indexes pointing at the right buffers.
      mOutputBuffers = mEncoder.getOutputBuffers();
    } else {
      mErrorCode = -1014;
    }

    // A call that could not queue input returns -1006 whatever happened on the output side; for
    // example, a written sample with no free input slot still returns -1006.
    return inputBufIndex >= 0 ? mErrorCode : -1006;
  }

  public int flush() {
    if (mEncoder != null) {
      try {
        mEncoder.flush();
      } catch (Exception e) {
        return -1011;
      }
    }
    return 0;
  }

  public void initMuxer(MediaMuxer mediaMuxer) {
    mMediaMuxer = mediaMuxer;
  }

  /**
   * Reads the flags of the last output buffer info, so it turns true after the end-of-stream
   * output has been dequeued.
   */
  public boolean isFinished() {
    return ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0);
  }

  public int release() {
    // If the codec throws here, the method returns -1012 after the muxer is also released.
    int result = 0;
    // mErrorCode is reset only when stop and release both succeed.
    if (mEncoder != null) {
      try {
        mEncoder.stop();
        mEncoder.release();
        mEncoder = null;
        mErrorCode = 0;
      } catch (Exception e) {
        mEncoder.release();
        mEncoder = null;
        result = -1012;
      }
    }
    if (mMediaMuxer != null) {
      synchronized (mMediaMuxer) {
        try {
          // Because the muxer was started together with adding the track, a non-negative index
          // shows that stop is valid; the finally block releases the muxer even if stop throws.
          if (mAudioTrackIndex >= 0) {
            mMediaMuxer.stop();
          }
        } finally {
          mMediaMuxer.release();
          mMediaMuxer = null;
          mAudioTrackIndex = -1;
        }
      }
    }
    return result;
  }

  public int setup(String mime, int sampleRate, int bitrate, int channelCount) {
    mErrorCode = 0;

    try {
      mEncoder = MediaCodec.createEncoderByType(mime);
    } catch (Exception e) {
      mErrorCode = -1001;
      return mErrorCode;
    }

    // The AAC profile key is set whatever mime is passed.
    MediaFormat format = new MediaFormat();
    format.setString(MediaFormat.KEY_MIME, mime);
    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
    format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
    format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);

    try {
      // With no surface and the encode flag, the codec takes PCM through its input buffers.
      mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    } catch (Exception e) {
      mErrorCode = -1002;
      return mErrorCode;
    }
    try {
      mEncoder.start();
    } catch (Exception e) {
      mErrorCode = -1003;
      return mErrorCode;
    }
    // Both arrays are read after start and are indexed by the slot numbers the dequeue calls
    // return.
    mOutputBuffers = mEncoder.getOutputBuffers();
    mInputBuffers = mEncoder.getInputBuffers();
    return mErrorCode;
  }
}

/*
 * Writes encoded AAC buffers to a file as a raw stream, with a 7-byte ADTS header before each
 * frame. queueBuffer copies each buffer's bytes and posts an AdtsWriter to the channel's handler,
 * so all file writes run in order on that one thread. The writer builds the header from the format
 * passed to setOutputFormat and writes header and payload through writeBuffer. writeBuffer flushes
 * the stream once more than 64 KiB have gone out since the last flush. closeFiles closes the
 * stream and channel and can delete the file.
 */
package com.dalveren.sz.mediacamera.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.mediacamera.contracts.channel.VideoEncoderChannel;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class AudioSimpleChannel implements VideoEncoderChannel {
    public String path;
    public File file;
    public HandlerThread handlerThread;
    public Handler handler;
    public FileOutputStream outputStream = null;
    public FileChannel fileChannel = null;
    /**
     * Bytes written since the last flush; reset to zero on every flush and in closeFiles.
     */
    public volatile long bytesWritten = 0L;
    public MediaFormat format;
    /**
     * One scratch header reused for every frame, which works because all writers run on the single
     * handler thread.
     */
    public byte[] adtsHeader = new byte[7];

    /**
     * A close error is printed and skipped, so deletion is still attempted and file is always
     * cleared.
     */
    public final void closeFiles(boolean needDelete) {
        this.bytesWritten = 0L;

        try {
            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }

            if (this.fileChannel != null) {
                this.fileChannel.close();
                this.fileChannel = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needDelete && this.file != null && this.file.exists()) {
            if (this.file.delete()) {
                MediaUtils.logInfo("SSZAudioSimpleChannel", "File delete Success.");
            } else {
                MediaUtils.logInfo("SSZAudioSimpleChannel", "File delete Failed.");
            }
        }

        this.file = null;
    }

    @Override
    public void queueBuffer(VideoEncoderChannel.EncodedBuffer advidingBuffer) {
        if (this.handler != null) {
            AdtsWriter adtsWriter = new AdtsWriter(this);
            adtsWriter.pendingBuffer = advidingBuffer;
            ByteBuffer src = advidingBuffer.data;
            MediaCodec.BufferInfo info = advidingBuffer.bufferInfo;
            if (src != null && info != null) {
                // duplicate shares the bytes but has its own position and limit; clear resets the
                // limit to capacity so the offset and limit below can be set in any order.
                ByteBuffer view = src.duplicate();
                view.clear();
                view.position(info.offset);
                view.limit(info.offset + info.size);
                ByteBuffer copy = ByteBuffer.allocate(info.size);
                copy.put(view);
                copy.flip();
                MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
                copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
                adtsWriter.pendingData = copy;
                adtsWriter.pendingInfo = copyInfo;
            }
            // Posted even when data or info is null; the writer then falls back to the original
            // buffer's fields and writes nothing if those are null too.
            this.handler.post(adtsWriter);
        }

    }

    @Override
    public int setOutputFormat(MediaFormat mediaFormat) {

        this.format = mediaFormat;
        return 0;
    }

    /**
     * Writes from the buffer's position to its limit and adds the count. For example, 65,000
     * pending bytes plus a 700-byte frame gives 65,700, which is above 65,536, so the stream is
     * flushed and the count returns to zero.
     */
    public final void writeBuffer(ByteBuffer adtsMTFrame) {
        try {
            int writeIndex = this.fileChannel.write(adtsMTFrame);
            this.bytesWritten += writeIndex;
            if (this.bytesWritten > 65536L) {
                this.outputStream.flush();
                this.bytesWritten = 0L;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public class AdtsWriter implements Runnable {
        public WeakReference<AudioSimpleChannel> owner;
        public VideoEncoderChannel.EncodedBuffer pendingBuffer;
        public ByteBuffer pendingData;
        public MediaCodec.BufferInfo pendingInfo;

        public AdtsWriter(AudioSimpleChannel recorder) {
            this.owner = new WeakReference<>(recorder);
        }

        @Override
        public void run() {
            // Does nothing if the channel is gone, its file is already closed by a stop or abort
            // posted ahead of this run, or no buffer is pending.
            AudioSimpleChannel recorder = this.owner.get();
            if (recorder != null && recorder.fileChannel != null) {
                if (this.pendingBuffer != null) {
                    VideoEncoderChannel.EncodedBuffer value = this.pendingBuffer;
                    ByteBuffer data = this.pendingData != null ? this.pendingData : value.data;
                    MediaCodec.BufferInfo bufferInfo = this.pendingInfo != null ? this.pendingInfo : value.bufferInfo;
                    if (data != null && bufferInfo != null) {
                        int size = bufferInfo.size;
                        int offset = bufferInfo.offset;
                        // For copied data the offset is 0, so this exposes the whole copy.
                        data.position(offset);
                        data.limit(offset + size);
                        int profile = recorder.format.getInteger("aac-profile");
                        int sampleRate = recorder.format.getInteger("sample-rate");
                        int channelCount = recorder.format.getInteger("channel-count");
                        int sampleRateIndex = MediaUtils.sampleRateToIndex(sampleRate);
                        // The frame length counts the header too; for example, a 300-byte payload
                        // gives 307.
                        int frameLength = size + 7;
                        // Build the 7-byte ADTS header that precedes this AAC frame.
                        recorder.adtsHeader[0] = -1;
                        recorder.adtsHeader[1] = -15;
                        // Packs profile minus one into the top two bits, the sample rate index
                        // into the next four bits, and bit 2 of the channel count into bit 0.
                        // Profile 2, index 4 and 2 channels give 64 + 16 + 0 = 80.
                        recorder.adtsHeader[2] = (byte) ((profile - 1 << 6) + (sampleRateIndex << 2) + (channelCount >> 2));
                        // The low two bits of the channel count go into the top two bits, and bits
                        // 11 and 12 of the frame length go into the bottom two bits; 2 channels
                        // and length 307 give 128.
                        recorder.adtsHeader[3] = (byte) (((channelCount & 3) << 6) + (frameLength >> 11));
                        // Bits 3 to 10 of the frame length; 307 gives 38.
                        recorder.adtsHeader[4] = (byte) ((frameLength & 2047) >> 3);
                        // Bits 0 to 2 of the frame length go into the top three bits; 307 gives 3
                        // << 5 plus 31, which is 127.
                        recorder.adtsHeader[5] = (byte) (((frameLength & 7) << 5) + 31);
                        recorder.adtsHeader[6] = -4;
                        ByteBuffer adtsMTFrame = ByteBuffer.wrap(recorder.adtsHeader);
                        // Position is reset to 0 so the whole header is written before the
                        // payload.
                        adtsMTFrame.rewind();
                        recorder.writeBuffer(adtsMTFrame);
                        recorder.writeBuffer(data);
                    }
                }
            }
        }
    }
}

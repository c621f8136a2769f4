/*
 * Extracts the AAC audio track from AudioSampleSource's input and writes each compressed frame,
 * unchanged, to outputPath as a raw ADTS stream. prepareTransform and transform hand off to the
 * superclass's prepare and pump. onFormatReady opens the output and records channel count, sample
 * rate and profile. onSample then prefixes each accepted frame at or after startUs with a 7-byte
 * header built from those values. isFinished flushes and closes the output, and release closes it
 * if the field is still set.
 */
package com.dalveren.videorecorder.audiotransport;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.audioprocessor.AudioSampleSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class AudioCopyTransform extends AudioSampleSource implements AudioTransform {
    public final String outputPath;
    /**
     * channelCount, sampleRateIndex and aacProfile are set in onFormatReady and packed into the
     * ADTS header for every sample in onSample.
     */
    public int channelCount;
    public int sampleRate;
    public int sampleRateIndex;
    public int aacProfile;
    public byte[] adtsHeader;
    /**
     * Bytes written since the last flush; reset to 0 once it passes 64 KiB.
     */
    public int bytesWritten = 0;
    /**
     * Opened in onFormatReady; while null, onSample rejects every sample and isFinished returns
     * false.
     */
    public FileOutputStream outputStream = null;
    public FileChannel outputChannel = null;

    public AudioCopyTransform(AudioTransportParams param) {
        super(param.inputPath, param.startTimeMs, param.durationMs);
        this.outputPath = param.outputPath;
    }

    @Override
    public boolean prepareTransform() {
        return prepare();
    }

    @Override
    public boolean transform() {
        return pump();
    }

    @Override
    public boolean isFinished() {
        // Returns false when no output was opened, for example after onFormatReady refused a
        // non-AAC track; returns true only when the flush and both closes succeed.
        if (outputStream == null || outputChannel == null) {
            return false;
        }

        try {
            outputStream.flush();
            outputChannel.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        
        return true;
    }

    @Override
    public void release() {
        super.release();
        // Closes an output that pump left open, e.g. when no sample follows the start.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
            outputChannel = null;
        }
    }

    @Override
    public boolean onFormatReady(MediaFormat format) {
        // An empty path fails before any file is touched.
        if (TextUtils.isEmpty(outputPath)) {
            return false;
        }

        File outputFile = new File(outputPath);
        // A stale file is removed; a failed delete is only logged, and opening the stream below
        // truncates the file in any case.
        if (outputFile.exists()) {
            if (outputFile.delete()) {
                MediaUtils.logInfo(getName(), "File delete Success.");
            } else {
                MediaUtils.logInfo(getName(), "File delete Failed.");
            }
        }

        try {
            String mime = "";
            if (format.containsKey(MediaFormat.KEY_MIME)) {
                mime = format.getString(MediaFormat.KEY_MIME);
            }

            // A format without a MIME key keeps the empty string and is rejected like any other
            // non-AAC type; frames are copied as they are, so only AAC can be wrapped in ADTS.
            if (!mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                return false;
            }

            outputStream = new FileOutputStream(outputPath);
            outputChannel = outputStream.getChannel();

            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // Profile falls back to AAC-LC when the format carries none; the header stores it
            // minus one, so LC (2) is written as 1.
            aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
            if (format.containsKey(MediaFormat.KEY_AAC_PROFILE)) {
                aacProfile = format.getInteger(MediaFormat.KEY_AAC_PROFILE);
            }
            sampleRateIndex = MediaUtils.sampleRateToIndex(sampleRate);
            adtsHeader = new byte[7];
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return "SSZAudioCopyTransform";
    }

    @Override
    public boolean onSample(ByteBuffer buffer, int offset, int size, long timeUs, int flags) {
        // Returns false when no output is open or the sample is empty.
        if (outputStream == null || size <= 0) {
            return false;
        }
        // A sample before the start, where the seek landed on an earlier sync sample, is skipped.
        if (timeUs < startUs) {
            return true;
        }
        // each AAC frame is written with a 7-byte ADTS header (no CRC)
        int frameSize = size + 7;
        try {
            adtsHeader[0] = (byte) 0xFF;
            adtsHeader[1] = (byte) 0xF1;

            int chanCfg = channelCount;
            // The channel count is split across two bytes: its top bit goes here and its low two
            // bits go at the top of byte 3.
            adtsHeader[2] = (byte)(((aacProfile - 1) << 6) + (sampleRateIndex << 2) + (chanCfg >> 2));
            // The frame length, header included, fills 13 bits across bytes 3 to 5. A 371-byte
            // sample gives frameSize 378: 378 >> 11 adds 0 here, byte 4 is (378 & 0x7FF) >> 3 =
            // 47, and byte 5 is ((378 & 7) << 5) + 0x1F = 95.
            adtsHeader[3] = (byte)(((chanCfg & 3) << 6) + (frameSize >> 11));
            adtsHeader[4] = (byte)((frameSize & 0x7FF) >> 3);
            adtsHeader[5] = (byte)(((frameSize & 7) << 5) + 0x1F);
            adtsHeader[6] = (byte)0xFC;
            outputChannel.write(ByteBuffer.wrap(adtsHeader));

            // The channel writes from position to limit, so both are set to cover only this
            // sample; this changes the caller's buffer position and limit.
            buffer.position(offset);
            buffer.limit(offset + size);
            outputChannel.write(buffer);

            bytesWritten += frameSize;
            // Flushes about every 64 KiB of output rather than after each frame.
            if (bytesWritten > 64 * 1024) {
                outputStream.flush();
                bytesWritten = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

/*
 * Feeds one audio track of a timeline to an AudioProcessor. On each produce call it picks the
 * sorted segment covering the requested time, opens a MediaExtractorWrapper when the segment's
 * path differs from the open one, reads one compressed sample and queues it into an SZFfmpegAudio
 * decoder. Decoded output comes back through onAudioFrame and is handed to the listener with
 * queueDirectInput. When muted, when no segment covers the time, or when opening or decoding
 * fails, the fallback outputBuffer is queued instead. currentPath, currentSegment, decoder,
 * inputBuffer and lastOffsetUs carry state between calls, and release frees the extractor and the
 * decoder.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaValueStore;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as the decoder callback, so decoded frames and format changes return here. The
 * segment list is copy-on-write, so produce iterates over a snapshot while addSegment or
 * setSegments replace its contents.
 */
public class SszAudioProducer implements AudioProducer, SZFfmpegAudio.ISZFfmpegAuidoCallback {
    private static final String TAG = "SSZAudioProducer";

    /**
     * Fallback size in bytes for inputBuffer when the track format has no KEY_MAX_INPUT_SIZE; it
     * is also the minimum size.
     */
    private static final int MAX_INPUT_SIZE = 4096;

    public final AudioEncodeParams config;

    /**
     * Re-sorted by startMicro after every change, so produce finds the earliest-starting segment
     * that covers a time; produce also removes segments that fail to open.
     */
    public final CopyOnWriteArrayList<SszAudioProducerData> segments = new CopyOnWriteArrayList<>();
    public final AudioProcessor listener;
    /**
     * Direct native-order buffer of 1024 × bitDepth × channelCount bytes, for example 1024 × 2 × 2
     * = 4096, zero-filled at allocation and never written by this class; it is queued whenever
     * nothing is decoded.
     */
    public final ByteBuffer outputBuffer;

    /**
     * Format the current decoder was built for, compared with each newly opened track to decide
     * whether the decoder can be reused.
     */
    public MediaFormat outputFormat;
    public SZFfmpegAudio decoder;

    /**
     * Track index passed to the listener with every buffer; this class never assigns it.
     */
    public int index;

    public MediaExtractorWrapper currentSegment;

    /**
     * Set to empty while a new extractor is being built and set to the path only on success, so a
     * failed build leaves no path marked as open.
     */
    public String currentPath;

    public ByteBuffer inputBuffer;

    public long bufferDurationUs;

    public boolean mute = false;

    /**
     * Forces produce to reposition the extractor on its next call; set by setMute and requestSeek.
     */
    public boolean needSeek = false;

    /**
     * Offset into the trimmed range from the previous produce call; a smaller offset on the next
     * call triggers a seek.
     */
    public long lastOffsetUs = 0;

    @Override
    public int getVoiceEffectType() {
        return config.voiceEffectType;
    }

    public SszAudioProducer(AudioEncodeParams config,
                            List<SszAudioProducerData> data,
                            AudioProcessor listener) {
        this.config = config;
        segments.addAll(data);
        MediaUtils.sortList(segments);
        this.listener = listener;
        this.outputBuffer = ByteBuffer.allocateDirect(1024 * config.bitDepth * config.channelCount).order(ByteOrder.nativeOrder());
    }

    @Override
    public boolean setup() {
        if(segments.size() == 0) {
            return false;
        }
        for (int i=0; i < segments.size(); i++) {
            final SszAudioProducerData sszAudioProducerData = segments.get(i);
            if (sszAudioProducerData == null) {
                MediaUtils.logInfo(TAG, "setup " + " sszAudioProducerData == null. return false!!");
                return false;
            }

            if (TextUtils.isEmpty(sszAudioProducerData.path) ||
                    sszAudioProducerData.startMicro < 0L ||
                    sszAudioProducerData.endMicro <= 0L ||
                    sszAudioProducerData.endMicro <= sszAudioProducerData.startMicro) {
                MediaUtils.logInfo(TAG, "setup " + " data is illegal. path: " + sszAudioProducerData.path
                        + ", startTime:" + sszAudioProducerData.startMicro + ", endTime:" + sszAudioProducerData.endMicro + ". return false!!");
                return false;
            }
        }
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        MediaUtils.logInfo(TAG,"index:" + index + ", setMute:" + mute);
        this.mute = mute;
        needSeek = true;
        flush();
        listener.setMuted(index, mute);
    }

    @Override
    public void addSegment(SszAudioProducerData segment) {
        this.segments.add(segment);
        MediaUtils.sortList(segments);
    }

    @Override
    public void setSegments(List<SszAudioProducerData> segments) {
        this.segments.clear();
        this.segments.addAll(segments);
        MediaUtils.sortList(this.segments);

        boolean delete = true;
        for (SszAudioProducerData segment : segments) {
            if (MediaUtils.isEqualNonEmpty(segment.path, this.currentPath)) {
                delete = false;
                break;
            }
        }
        if (delete) {
            currentPath = null;
        }
    }

    @Override
    public float getSegmentVolume(int segmentIndex) {
        if (segments.size() <= segmentIndex || segmentIndex < 0) {
            return 0;
        }
        return segments.get(segmentIndex).volume;
    }

    @Override
    public int getVolume() {
        return config.volume;
    }

    /**
     * Open-ended segments (end Long.MAX_VALUE) do not count.
     */
    @Override
    public long getDuration() {
        // Gives the largest finite end in milliseconds, or 0 when every segment is open-ended; for
        // example, ends 3000000 and Long.MAX_VALUE give 3000.
        long endMicro = 0L;
        for (SszAudioProducerData segment : segments) {
            if (segment.endMicro != Long.MAX_VALUE) {
                endMicro = Math.max(endMicro, segment.endMicro);
            }
        }
        return TimeUnit.MICROSECONDS.toMillis(endMicro);
    }

    @Override
    public float getLoudness(int segmentIndex) {
        if (segments.size() <= segmentIndex || segmentIndex < 0) {
            return 0;
        }
        return segments.get(segmentIndex).loudness;
    }

    @Override
    public int getAudioOutputType() {
        return config.audioOutputType;
    }

    @Override
    public void flush() {
       if (null != decoder) {
           decoder.flush();
       }
    }

    @Override
    public void produce(long timeUs) {
        boolean isProduce = false;
        if (!mute) {
            SszAudioProducerData curSegment = null;
            // Start and end are both inclusive; where segments overlap, the one with the earlier
            // start wins.
            for (int i = 0; i < segments.size(); i++) {
                SszAudioProducerData data = segments.get(i);
                if (timeUs >= data.startMicro && timeUs <= data.endMicro ) {
                    curSegment = data;
                    break;
                }
            }

            boolean valid = false;
            String segmentPath = null;
            // A segment whose trimmed length is not positive yields outputBuffer; this check also
            // keeps the modulo divisor below above zero.
            if (curSegment != null && curSegment.trimEndMicro > curSegment.trimStartMicro) {
                valid = true;
                segmentPath = curSegment.path;
            }
            if(valid) {
                MediaExtractorWrapper segment = currentSegment;
                // Consecutive segments that share a file reuse the open extractor; only a path
                // change builds a new one.
                boolean create = !MediaUtils.isEqualNonEmpty(currentPath, segmentPath);
                if(create) {
                    this.currentPath = "";
                    boolean buildResult = false;
                    try {
                        MediaUtils.logInfo(TAG, "set the path:" + curSegment.path);
                        MediaExtractorWrapper audioExtractor = null;
                        if (null != currentSegment) {
                            currentSegment.release();
                        }
                        currentSegment = null;

                        String key = curSegment.path;
                        // A stored value of -1 for this path under the blacklist flag skips
                        // opening the file, and the segment then counts as a failure.
                        boolean enable = XiaomiOppoOnePlusBlacklist.isBlacklisted();
                        final Integer result = MediaValueStore.getValue(key, enable);
                        boolean needOpenTemp = true;
                        if (result != null && result == -1) {
                            needOpenTemp = false;
                        }
                        if (needOpenTemp) {
                            MediaExtractorWrapper tmp = new MediaExtractorWrapper(enable);
                            try {
                                tmp.setDataSource2(key);
                                audioExtractor = tmp;
                            } catch (IOException e) {
                                e.printStackTrace();
                                tmp.release();
                            }
                        }

                        // A path that cannot be opened, or that has no audio track or no format,
                        // is dropped from the list, so later calls fall through to the next
                        // covering segment or to outputBuffer.
                        if (null == audioExtractor) {
                            segments.remove(curSegment);
                        } else {
                            final int trackIndex = MediaUtils.selectAudioTrack(audioExtractor);
                            audioExtractor.trackIndex = trackIndex;
                            if (trackIndex < 0) {
                                MediaUtils.logInfo(TAG, "segmentPath: " + segmentPath
                                        + ", the audioExtractorIndex is < 0. remove dirty data!");
                                segments.remove(curSegment);
                                audioExtractor.release();
                            } else {
                                final MediaFormat format = audioExtractor.getTrackFormat(trackIndex);
                                if (format == null) {
                                    MediaUtils.logInfo(TAG, "segmentPath: " + segmentPath
                                            + ", without audioFormat. remove dirty data!");
                                    segments.remove(curSegment);
                                } else {
                                    // The decoder is built once and reused across segments while
                                    // mime, sample rate and channel count match outputFormat;
                                    // otherwise it is released and rebuilt. createDecoder returns
                                    // null for any mime other than AAC or MPEG audio.
                                    if (this.decoder == null) {
                                        this.decoder = createDecoder(format, config.sampleRate, config.channelCount);
                                        this.outputFormat = format;
                                    } else {
                                        boolean equalsFormat = false;
                                        if (outputFormat != null) {
                                            String outputMime = outputFormat.getString(MediaFormat.KEY_MIME);
                                            int outputSampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                            int outputChannelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                                            String mime = format.getString(MediaFormat.KEY_MIME);
                                            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                            int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                                            equalsFormat = outputMime.equals(mime) &&
                                                    outputSampleRate == sampleRate &&
                                                    outputChannelCount == channelCount;
                                        }
                                        if (!equalsFormat) {
                                            this.decoder.release();
                                            this.decoder = createDecoder(format, config.sampleRate, config.channelCount);
                                            this.outputFormat = format;
                                        }
                                    }

                                    if (this.decoder != null) {
                                        this.currentSegment = audioExtractor;
                                        int max = MAX_INPUT_SIZE;
                                        // The buffer size is the track's max input size, raised to
                                        // at least 4096 bytes; the buffer is reallocated only when
                                        // that size changes.
                                        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                                            max = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                                        }
                                        max = Math.max(max, 4096);
                                        if (inputBuffer == null || inputBuffer.capacity() != max) {
                                            inputBuffer = ByteBuffer.allocateDirect(max)
                                                    .order(ByteOrder.nativeOrder());
                                        }
                                        // byte size of 20 ms of 16-bit PCM at the configured rate and channels
                                        this.bufferDurationUs = config.sampleRate * (config.channelCount * 2) / 1000 * 20;
                                        buildResult = true;
                                    } else {
                                        MediaUtils.logInfo(TAG,"index:" + index + ", buildSegment "
                                                + " decoder create fail, return false!");
                                        audioExtractor.release();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On any failure, including a caught exception, this call queues outputBuffer
                    // and returns, leaving currentPath empty.
                    if (!buildResult) {
                        listener.queueInput(outputBuffer, timeUs, index);
                        return;
                    }
                    this.currentPath = segmentPath;
                    segment = this.currentSegment;
                    // Maps timeUs into the source: the offset from the segment start, wrapped by
                    // the trimmed length, plus trimStartMicro. For example, start 0, trim
                    // 1000000–4000000 and timeUs 7000000 give 7000000 % 3000000 = 1000000, so the
                    // seek goes to 2000000.
                    segment.seekTo((timeUs - curSegment.startMicro) % (curSegment.trimEndMicro - curSegment.trimStartMicro) + curSegment.trimStartMicro,
                            MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
                // Uses the same position after a mute change or requestSeek; resetting
                // lastOffsetUs to 0 keeps the backward check below from seeking again on this
                // call.
                if (needSeek) {
                    segment.seekTo((timeUs - curSegment.startMicro) % (curSegment.trimEndMicro - curSegment.trimStartMicro) + curSegment.trimStartMicro,
                            MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    lastOffsetUs = 0;
                    needSeek = false;
                }

                //视频时间轴相对片段的偏移时长
                long leftOffsetUs = (timeUs - curSegment.startMicro) %
                        (curSegment.trimEndMicro - curSegment.trimStartMicro);

                // An offset smaller than the previous one means the timeline wrapped past the
                // trimmed end or moved backwards, so the extractor is moved back into place.
                if (leftOffsetUs < lastOffsetUs
                        || timeUs > curSegment.endMicro) {
                    segment.seekTo(curSegment.trimStartMicro + leftOffsetUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
                lastOffsetUs = leftOffsetUs;

                // Decodes only while the file still exists and the open extractor belongs to this
                // segment's path.
                boolean needDecoder = !TextUtils.isEmpty(segmentPath)
                        && MediaUtils.isFileExists(segmentPath)
                        && segmentPath.equals(this.currentPath)
                        && this.currentSegment != null;

                if(needDecoder) {
                    int size = 0;
                    // With no track or no input buffer, or when readSampleData returns no data at
                    // the end of the source, the call queues outputBuffer; rewinding for a loop
                    // happens only through the offset check above.
                    boolean finished = (segment.trackIndex < 0 || inputBuffer == null);
                    if (!finished) {
                        size = segment.readSampleData(inputBuffer, 0);
                        long sampleTimeUs = segment.getSampleTime();
                        if (size > 0) {
                            // Sends one compressed sample per call, with its source time and
                            // flags.
                            decoder.queueInputBuffer(inputBuffer, 0, size, sampleTimeUs, segment.getSampleFlags());
                            segment.advance();
                        } else {
                            finished = true;
                        }
                    }
                    if (finished) {
                        listener.queueInput(outputBuffer, timeUs, index);
                    }
                    isProduce = true;
                }
            }
        }

        // Covers muted, uncovered and invalid times, so the listener still gets one buffer for
        // every timeUs.
        if (!isProduce) {
            listener.queueInput(outputBuffer, timeUs, index);
        }
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setAudioOutputType(int type) {
        config.audioOutputType = type;
    }

    @Override
    public long getBufferDurationUs() {
        return bufferDurationUs;
    }

    @Override
    public void requestSeek() {
        needSeek = true;
    }

    @Override
    public void onAudioFrame(long timeUs, int index, long duration, int retry) {
        listener.queueDirectInput(timeUs, index, duration, this.index);
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        MediaUtils.logInfo(TAG, "onAudioOutputFormatChange sampleRate:" + sampleRate + " ,channelCount:" + channelCount);
    }

    /**
     * Maps only the AAC and MPEG audio mimes to decoder names and returns null for any other or
     * missing mime. It registers this producer as the callback, passes csd-0 codec data when the
     * format has it, and starts the decoder before returning it.
     */
    public final SZFfmpegAudio createDecoder(MediaFormat format, int sampleRate, int channelCount) {
        final String mime = format.getString(MediaFormat.KEY_MIME);
        if (TextUtils.isEmpty(mime)) {
            return null;
        }
        String codecType;
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                codecType = "aac";
                break;
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                codecType = "mp3";
                break;
            default:
                codecType = null;
                break;
        }
        if (TextUtils.isEmpty(codecType)) {
            return null;
        }
        SZFfmpegAudio decoder = new SZFfmpegAudio(codecType, sampleRate, channelCount);
        decoder.setCallback(this);
        ByteBuffer buffer = format.getByteBuffer("csd-0");
        if (buffer != null) {
            decoder.setInitialData(buffer);
        }
        decoder.start();
        return decoder;
    }

    public void setVoiceEffectType(int voiceEffectType) {
        MediaUtils.logInfo(TAG, "index:" + index + ", setVoiceEffectType:" + voiceEffectType);
        config.voiceEffectType = voiceEffectType;
    }

    @Override
    public void release() {
        MediaUtils.logInfo(TAG, "index:" + index + ", notify release");
        try {
            if (null != currentSegment) {
                currentSegment.release();
                currentSegment = null;
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }
        } catch (Exception e) {
            MediaUtils.logInfo(TAG, "AudioCopyWorker release error!");
        }
    }

}

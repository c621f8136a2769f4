package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.coremedia.iso.boxes.AbstractMediaHeaderBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SoundMediaHeaderBox;
import com.coremedia.iso.boxes.VideoMediaHeaderBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.AudioSpecificConfig;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.DecoderConfigDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.ESDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.SLConfigDescriptor;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One track of the MP4 being written: its sample entry built from the encoder's format, and the
 * samples' places, durations and sync points that the movie box is built from. Video runs at a
 * 90 kHz time scale, audio at its sample rate.
 */
public class Track2 {

    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    public final int trackId;
    public final boolean isAudio;
    public final Date creationTime = new Date();
    public final ArrayList<SampleRecord> samples = new ArrayList<>();
    public final ArrayList<Long> sampleDurations = new ArrayList<>();
    public final ArrayList<Integer> sampleCompositionOffsets = new ArrayList<>();
    /** 1-based numbers of the key frames; empty for audio, where every sample is a sync sample. */
    public final ArrayList<Integer> syncSamples = new ArrayList<>();
    public long duration;
    public int timeScale;
    public int width;
    public int height;
    public float volume;
    public String handler;
    public AbstractMediaHeaderBox mediaHeaderBox;
    public SampleDescriptionBox sampleDescriptionBox = new SampleDescriptionBox();

    private long lastPresentationTimeUs = -1;

    public Track2(int trackId, MediaFormat format, boolean isAudio) {
        this.trackId = trackId;
        this.isAudio = isAudio;
        if (isAudio) {
            setUpAudio(format);
        } else {
            setUpVideo(format);
        }
    }

    private void setUpVideo(MediaFormat format) {
        timeScale = 90000;
        handler = "vide";
        volume = 0f;
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
        mediaHeaderBox = new VideoMediaHeaderBox();
        VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
        entry.setDataReferenceIndex(1);
        entry.setDepth(24);
        entry.setFrameCount(1);
        entry.setHorizresolution(72);
        entry.setVertresolution(72);
        entry.setWidth(width);
        entry.setHeight(height);
        AvcConfigurationBox avcC = new AvcConfigurationBox();
        avcC.setConfigurationVersion(1);
        avcC.setLengthSizeMinusOne(3);
        List<byte[]> sps = new ArrayList<>();
        List<byte[]> pps = new ArrayList<>();
        // csd-0 and csd-1 carry SPS and PPS behind a 4-byte start code; the writer replaces them
        // with those it finds in the stream.
        if (format.containsKey("csd-0")) {
            byte[] nal = withoutStartCode(format.getByteBuffer("csd-0"));
            sps.add(nal);
            if (nal.length > 3) {
                avcC.setAvcProfileIndication(nal[1]);
                avcC.setAvcLevelIndication(nal[3]);
            }
        }
        if (format.containsKey("csd-1")) {
            pps.add(withoutStartCode(format.getByteBuffer("csd-1")));
        }
        avcC.setSequenceParameterSets(sps);
        avcC.setPictureParameterSets(pps);
        entry.addBox(avcC);
        sampleDescriptionBox.addBox(entry);
    }

    private void setUpAudio(MediaFormat format) {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        timeScale = sampleRate;
        handler = "soun";
        volume = 1f;
        mediaHeaderBox = new SoundMediaHeaderBox();
        AudioSampleEntry entry = new AudioSampleEntry(AudioSampleEntry.TYPE3);
        entry.setChannelCount(channelCount);
        entry.setSampleRate(sampleRate);
        entry.setDataReferenceIndex(1);
        entry.setSampleSize(16);

        AudioSpecificConfig audioConfig = new AudioSpecificConfig();
        audioConfig.setOriginalAudioObjectType(2);
        audioConfig.setSamplingFrequencyIndex(sampleRateIndex(sampleRate));
        audioConfig.setChannelConfiguration(channelCount);
        DecoderConfigDescriptor decoderConfig = new DecoderConfigDescriptor();
        decoderConfig.setObjectTypeIndication(0x40);
        decoderConfig.setStreamType(5);
        decoderConfig.setBufferSizeDB(1536);
        long bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE)
                ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 96000;
        decoderConfig.setMaxBitRate(bitrate);
        decoderConfig.setAvgBitRate(bitrate);
        decoderConfig.setAudioSpecificInfo(audioConfig);
        SLConfigDescriptor slConfig = new SLConfigDescriptor();
        slConfig.setPredefined(2);
        ESDescriptor descriptor = new ESDescriptor();
        descriptor.setEsId(2);
        descriptor.setDecoderConfigDescriptor(decoderConfig);
        descriptor.setSlConfigDescriptor(slConfig);
        ESDescriptorBox esds = new ESDescriptorBox();
        esds.setEsDescriptor(descriptor);
        esds.setData(descriptor.serialize());
        entry.addBox(esds);
        sampleDescriptionBox.addBox(entry);
    }

    /**
     * Records a sample written at offset. Its duration is known once the next sample arrives, so
     * each sample first takes the previous one's duration and is corrected then.
     */
    public void addSample(long offset, MediaCodec.BufferInfo bufferInfo) {
        samples.add(new SampleRecord(offset, bufferInfo.size));
        if (!isAudio && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            syncSamples.add(samples.size());
        }
        long presentationTimeUs = bufferInfo.presentationTimeUs;
        long delta = isAudio ? 1024 : timeScale / 30;
        if (lastPresentationTimeUs >= 0) {
            delta = Math.max(0, (presentationTimeUs - lastPresentationTimeUs) * timeScale / 1000000);
            int last = sampleDurations.size() - 1;
            duration += delta - sampleDurations.set(last, delta);
        }
        lastPresentationTimeUs = presentationTimeUs;
        sampleDurations.add(delta);
        duration += delta;
        if (!isAudio) {
            sampleCompositionOffsets.add(0);
        }
    }

    private static byte[] withoutStartCode(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        int skip = copy.remaining() > 4 && copy.get(0) == 0 && copy.get(1) == 0
                && copy.get(2) == 0 && copy.get(3) == 1 ? 4 : 0;
        byte[] nal = new byte[copy.remaining() - skip];
        copy.position(skip);
        copy.get(nal);
        return nal;
    }

    private static int sampleRateIndex(int sampleRate) {
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                return i;
            }
        }
        return 4;
    }
}

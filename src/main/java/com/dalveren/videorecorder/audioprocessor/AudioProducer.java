package com.dalveren.videorecorder.audioprocessor;

import java.util.List;

/**
 * One audio track feeding an AudioProcessor (SszAudioProducer): its segments, volume, mute and
 * output type, and the decoding it does for each requested time.
 */
public interface AudioProducer {
    int getIndex();

    boolean setup();

    void produce(long timeUs);

    void flush();

    void requestSeek();

    void release();

    void setMute(boolean mute);

    void addSegment(SszAudioProducerData segment);

    void setSegments(List<SszAudioProducerData> segments);

    float getSegmentVolume(int segmentIndex);

    int getAudioOutputType();

    void setAudioOutputType(int type);

    int getVoiceEffectType();

    long getBufferDurationUs();

    /** The track volume, 0-100. */
    int getVolume();

    /** Where the last segment ends on the timeline, in ms. */
    long getDuration();

    /** The measured loudness of a segment; 0 (unknown) for an index outside the list. */
    float getLoudness(int segmentIndex);
}

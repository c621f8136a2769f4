package com.dalveren.videorecorder.decode.audio;

/**
 * What a decoder hands its PCM to; the decoders take it as the transcoder's
 * AudioResampleTransform.AudioTransportCallback and feed that transform's encoder.
 */
public interface DecodeListener {
}

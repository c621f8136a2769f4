package com.dalveren.sz.mediacamera.audio;

/**
 * An audio encoder that the host hands to a camera session in place of the built-in AAC encoder;
 * with none set, the session records through its own AudioSource.
 */
public interface AudioCodec {
}

package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.audio.AudioCodec;

/**
 * The media SDK's audio for a camera session. Handed in as the session's audioEncoder, it makes
 * the session record through the SDK's AudioSource (microphone plus background-audio player)
 * instead of the plain microphone source.
 */
public class MediaSdkAudio implements AudioCodec {
}

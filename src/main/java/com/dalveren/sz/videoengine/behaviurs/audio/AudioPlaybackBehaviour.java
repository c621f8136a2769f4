package com.dalveren.sz.videoengine.behaviurs.audio;

/**
 * The plain audio behaviour of a recording: it encodes the tracks it is given into the muxer,
 * exactly as AudioBehaviour does, with nothing added.
 */
public class AudioPlaybackBehaviour extends AudioBehaviour {
}

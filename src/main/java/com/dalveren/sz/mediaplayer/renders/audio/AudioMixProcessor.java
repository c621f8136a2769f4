package com.dalveren.sz.mediaplayer.renders.audio;

/**
 * The output a background decoder feeds; BgmAudioProcessor is the one the workers mix into.
 */
public interface AudioMixProcessor {
}

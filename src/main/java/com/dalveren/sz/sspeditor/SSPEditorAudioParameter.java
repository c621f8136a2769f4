/*
 * Mutable settings for one audio track: type, effect, volume, loudness and optional background
 * music.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorAudioParameter {
    public int type = 0; //SSPEditorAudioType
    public int effectType = 0;
    public double volume = 1.0;
    public double loudness = -48.0f;
    public SSPEditorBgmParameter bgmParameter;
}

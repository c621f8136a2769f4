package com.dalveren.sz.ffmpeg.mediasdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the S264 software encoder (input NV21): numbered integer and float parameters, plus
 * the preset, tune and profile names.
 */
public class SSZMediaS264EncoderConfig implements ISSZMediaSoftEncoderConfig {
    public final Map<Integer, Integer> integers = new HashMap<>();
    public final Map<Integer, Float> floats = new HashMap<>();
    public String preset;
    public String tune;
    public String profile;

    public void setInteger(int key, int value) {
        integers.put(key, value);
    }

    public void setFloat(int key, float value) {
        floats.put(key, value);
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public void setTune(String tune) {
        this.tune = tune;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public void release() {
        integers.clear();
        floats.clear();
    }
}

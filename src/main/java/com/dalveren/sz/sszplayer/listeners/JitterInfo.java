package com.dalveren.sz.sszplayer.listeners;

/** The audio sample rate a stream's network jitter is scaled by (0 when not known yet). */
public class JitterInfo {
    public int rate;

    public JitterInfo(int rate) {
        this.rate = rate;
    }
}

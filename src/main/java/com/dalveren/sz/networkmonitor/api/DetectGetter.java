package com.dalveren.sz.networkmonitor.api;

/**
 * Source of the detect settings (NetworkDetectResModel) that a check uses; DetectCallback hands
 * its HTTP result on to a DetectListener.
 */
public class DetectGetter {

    /** Receives the detect settings; the monitor's listener is a FreqCheckTask.DetectResultCallback. */
    public interface DetectListener {
    }
}

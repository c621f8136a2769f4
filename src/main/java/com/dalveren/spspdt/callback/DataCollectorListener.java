package com.dalveren.spspdt.callback;

/**
 * Told by SensorLocationCollector when its sensor and location targets are done.
 */
public interface DataCollectorListener {
    void onSensorsFinished();

    void onLocationFinished();
}

/*
 * Read/write access to a playback speed factor.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.operation;

public interface SSZISpeed {
    double getSpeed();

    void setSpeed(double speed);
}

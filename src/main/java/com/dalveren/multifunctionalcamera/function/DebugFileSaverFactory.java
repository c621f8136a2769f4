package com.dalveren.multifunctionalcamera.function;

import java.io.File;

/**
 * Gives the liveness check a place to save its debug files; null means none are saved.
 */
public interface DebugFileSaverFactory {
    File create(String fileName);
}

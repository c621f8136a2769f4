package com.dalveren.app.react.modules.app.diskmanager;

/**
 * Where the React host keeps the images (drawables) it caches on disk. DiskManagerProvider builds
 * one on ReactConfig's disk cache path; the startup task indexes the files found there.
 */
public class DrawableDiskInfo {
    private final String drawablePath;

    public DrawableDiskInfo(String drawablePath) {
        this.drawablePath = drawablePath;
    }

    public String getDrawablePath() {
        return drawablePath;
    }
}

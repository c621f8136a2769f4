package com.dalveren.sz.videoengine.decode;

/**
 * A source of numbered still frames (an image sequence or a packed PNG sequence) that uploads the
 * current frame into the bound GL texture.
 */
public interface FrameDecoder {

    boolean open(String path);

    void seekTo(int frameNo);

    int getFrameCount();

    /**
     * Duration of the whole sequence in milliseconds.
     */
    int getDuration();

    int getWidth();

    int getHeight();

    void uploadTexture(int target, int level);

    void release();
}

package com.dalveren.sz.mediacamera.contracts.command;

/**
 * One beauty setting sent to the camera's render pipeline: the beauty item (1 smoothing,
 * 2 whitening, 3 tone, 4-10 reshaping) and its strength.
 */
public class RenderCommand {
    public final int type;
    public final float value;

    public RenderCommand(int type, float value) {
        this.type = type;
        this.value = value;
    }
}

package com.dalveren.sz.graphics;

/**
 * The colour that a video frame is cleared to before it is drawn (red, green, blue, alpha from 0
 * to 1). DEFAULT is opaque black, the colour of the bars beside a picture that does not fill the
 * frame.
 */
public class GraphicsConfig {
    public static final GraphicsConfig DEFAULT = new GraphicsConfig(0f, 0f, 0f, 1f);

    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public GraphicsConfig(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}

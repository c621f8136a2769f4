// Stand-in for a CameraView class that the served AAR does not hold under this name: accepts the sizes whose
// aspect ratio (width / height) is within delta of ratio.
package com.otaliastudios.cameraview.size;

public class h implements SizeSelectors.Filter {
    private final float ratio;
    private final float delta;

    public h(float ratio, float delta) {
        this.ratio = ratio;
        this.delta = delta;
    }

    @Override
    public boolean accepts(Size size) {
        float value = AspectRatio.of(size.getWidth(), size.getHeight()).toFloat();
        return value >= ratio - delta && value <= ratio + delta;
    }
}

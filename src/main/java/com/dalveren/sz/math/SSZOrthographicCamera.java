package com.dalveren.sz.math;

/**
 * A camera without perspective over a viewport of the given size, centred on its position: one
 * world unit is one pixel of the viewport.
 */
public class SSZOrthographicCamera extends SSZCamera {
    public float zoom = 1f;

    public SSZOrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.near = 0f;
        update();
    }

    @Override
    public void update() {
        float halfWidth = zoom * viewportWidth / 2f;
        float halfHeight = zoom * viewportHeight / 2f;
        projection.setToOrtho(-halfWidth, halfWidth, -halfHeight, halfHeight, near, far);
        view.setToLookAt(position, direction, up);
        combined.set(projection).mul(view);
    }
}

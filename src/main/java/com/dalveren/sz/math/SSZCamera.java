package com.dalveren.sz.math;

/**
 * A camera: where it stands, where it looks and which way is up. update() rebuilds the projection,
 * the view and their product, combined, which maps world points to clip space.
 */
public abstract class SSZCamera {
    public final SSZVector3 position = new SSZVector3();
    public final SSZVector3 direction = new SSZVector3(0, 0, -1);
    public final SSZVector3 up = new SSZVector3(0, 1, 0);

    public final SSZMatrix4 projection = new SSZMatrix4();
    public final SSZMatrix4 view = new SSZMatrix4();
    public final SSZMatrix4 combined = new SSZMatrix4();

    public float near = 1f;
    public float far = 100f;
    public float viewportWidth;
    public float viewportHeight;

    public abstract void update();
}

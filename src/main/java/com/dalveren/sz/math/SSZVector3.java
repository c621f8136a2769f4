package com.dalveren.sz.math;

/** A point or direction in space; the setters return this for chaining. */
public class SSZVector3 {
    public static final SSZVector3 X = new SSZVector3(1, 0, 0);
    public static final SSZVector3 Y = new SSZVector3(0, 1, 0);
    public static final SSZVector3 Z = new SSZVector3(0, 0, 1);

    public float x;
    public float y;
    public float z;

    public SSZVector3() {
    }

    public SSZVector3(float x, float y, float z) {
        set(x, y, z);
    }

    public SSZVector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public SSZVector3 set(SSZVector3 v) {
        return set(v.x, v.y, v.z);
    }

    public float len() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Scales to length 1; a zero vector stays zero. */
    public SSZVector3 nor() {
        float len = len();
        return len == 0f ? this : set(x / len, y / len, z / len);
    }

    /** This × v (the cross product). */
    public SSZVector3 crs(SSZVector3 v) {
        return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public float dot(SSZVector3 v) {
        return x * v.x + y * v.y + z * v.z;
    }
}

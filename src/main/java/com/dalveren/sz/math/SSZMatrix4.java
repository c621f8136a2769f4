package com.dalveren.sz.math;

import java.util.Arrays;

/**
 * A 4x4 matrix in OpenGL's column-major order: val[column * 4 + row], so val goes straight to
 * glUniformMatrix4fv (transpose false) and SurfaceTexture.getTransformMatrix can fill it. The
 * transforms (translate, scale, rotate) multiply on the right, so the one given last applies to a
 * point first.
 */
public class SSZMatrix4 {
    public final float[] val = new float[16];

    private final float[] tmp = new float[16];

    public SSZMatrix4() {
        idt();
    }

    public SSZMatrix4(float[] values) {
        set(values);
    }

    /** Sets this to the identity. */
    public SSZMatrix4 idt() {
        Arrays.fill(val, 0f);
        val[0] = 1f;
        val[5] = 1f;
        val[10] = 1f;
        val[15] = 1f;
        return this;
    }

    public SSZMatrix4 set(float[] values) {
        System.arraycopy(values, 0, val, 0, 16);
        return this;
    }

    public SSZMatrix4 set(SSZMatrix4 other) {
        return set(other.val);
    }

    /** this = this × other. */
    public SSZMatrix4 mul(SSZMatrix4 other) {
        multiply(val, other.val, tmp);
        System.arraycopy(tmp, 0, val, 0, 16);
        return this;
    }

    /** this = other × this. */
    public SSZMatrix4 mulLeft(SSZMatrix4 other) {
        multiply(other.val, val, tmp);
        System.arraycopy(tmp, 0, val, 0, 16);
        return this;
    }

    public SSZMatrix4 translate(float x, float y, float z) {
        // Only the last column changes: it gains the linear part applied to (x, y, z).
        for (int row = 0; row < 4; row++) {
            val[12 + row] += val[row] * x + val[4 + row] * y + val[8 + row] * z;
        }
        return this;
    }

    public SSZMatrix4 scale(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            val[row] *= x;
            val[4 + row] *= y;
            val[8 + row] *= z;
        }
        return this;
    }

    /** Rotates by degrees about the axis, counter-clockwise when the axis points at the viewer. */
    public SSZMatrix4 rotate(SSZVector3 axis, float degrees) {
        float len = (float) Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        if (len == 0f || degrees == 0f) {
            return this;
        }
        float x = axis.x / len;
        float y = axis.y / len;
        float z = axis.z / len;
        double radians = Math.toRadians(degrees);
        float c = (float) Math.cos(radians);
        float s = (float) Math.sin(radians);
        float t = 1f - c;
        float[] r = new float[16];
        r[0] = t * x * x + c;
        r[1] = t * x * y + s * z;
        r[2] = t * x * z - s * y;
        r[4] = t * x * y - s * z;
        r[5] = t * y * y + c;
        r[6] = t * y * z + s * x;
        r[8] = t * x * z + s * y;
        r[9] = t * y * z - s * x;
        r[10] = t * z * z + c;
        r[15] = 1f;
        multiply(val, r, tmp);
        System.arraycopy(tmp, 0, val, 0, 16);
        return this;
    }

    /**
     * Moves the origin of the transform to the centre of the unit square, for texture
     * coordinates: this = T(0.5, 0.5) × this × T(-0.5, -0.5), so a rotation or flip set up before
     * turns the texture about its middle and keeps it inside 0..1.
     */
    public SSZMatrix4 adjustOrigin() {
        translate(-0.5f, -0.5f, 0f);
        for (int col = 0; col < 4; col++) {
            // Left-multiplying by T(0.5, 0.5, 0) adds 0.5 × row 3 to rows 0 and 1.
            float w = val[col * 4 + 3];
            val[col * 4] += 0.5f * w;
            val[col * 4 + 1] += 0.5f * w;
        }
        return this;
    }

    /** An orthographic projection onto the box left..right, bottom..top, near..far. */
    public SSZMatrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
        idt();
        val[0] = 2f / (right - left);
        val[5] = 2f / (top - bottom);
        val[10] = -2f / (far - near);
        val[12] = -(right + left) / (right - left);
        val[13] = -(top + bottom) / (top - bottom);
        val[14] = -(far + near) / (far - near);
        return this;
    }

    /** A view matrix for an eye at position looking along direction, with up as the up vector. */
    public SSZMatrix4 setToLookAt(SSZVector3 position, SSZVector3 direction, SSZVector3 up) {
        SSZVector3 forward = new SSZVector3().set(direction).nor();
        SSZVector3 side = new SSZVector3().set(forward).crs(up).nor();
        SSZVector3 trueUp = new SSZVector3().set(side).crs(forward);
        idt();
        val[0] = side.x;
        val[4] = side.y;
        val[8] = side.z;
        val[1] = trueUp.x;
        val[5] = trueUp.y;
        val[9] = trueUp.z;
        val[2] = -forward.x;
        val[6] = -forward.y;
        val[10] = -forward.z;
        return translate(-position.x, -position.y, -position.z);
    }

    /** out = a × b, all column-major; out must not be a or b. */
    private static void multiply(float[] a, float[] b, float[] out) {
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += a[k * 4 + row] * b[col * 4 + k];
                }
                out[col * 4 + row] = sum;
            }
        }
    }
}

/*
 * Serializable compression settings: an integer type and quality plus a float scale, all three
 * printed by toString.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

public class Compress implements Serializable {
    public int type;
    public int quality;
    public float scale;

    @Override
    public String toString() {
        return "Compress{" +
                "type=" + type +
                ", quality=" + quality +
                ", scale=" + scale +
                '}';
    }
}

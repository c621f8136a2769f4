package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/**
 * One beauty setting of a camera segment: the item's name and its intensity (0 means unused).
 */
public class SSZMEBeautyInfoItem implements Serializable {

    public String name;
    public int intensity;
}

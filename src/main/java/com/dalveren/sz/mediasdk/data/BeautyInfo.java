package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * The beauty settings of one recorded segment, labelled by beautyType.
 */
public class BeautyInfo implements Serializable {

    public String beautyType;
    public List<SSZMEBeautyInfoItem> beautyPct;

    public BeautyInfo(String beautyType, List<SSZMEBeautyInfoItem> beautyPct) {
        this.beautyType = beautyType;
        this.beautyPct = beautyPct;
    }
}

/*
 * Beauty item with key 1, range 0 to 100 and default 60.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// 0-100
public class BeautyItemKey1 extends BeautyItem {

    public BeautyItemKey1() {
        super(0, 100, 60, 1);
    }
}

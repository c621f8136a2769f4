/*
 * Beauty item with key 6, range 0 to 100 and default 10.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// 0-100
public class BeautyItemKey6 extends BeautyItem {

    public BeautyItemKey6() {
        super(0, 100, 10, 6);
    }
}

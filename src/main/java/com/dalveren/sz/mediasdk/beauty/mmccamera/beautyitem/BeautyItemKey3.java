/*
 * Beauty item with key 3, range 0 to 100 and default 50.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// 0-100
public class BeautyItemKey3 extends BeautyItem {

    public BeautyItemKey3() {
        super(0, 100, 50, 3);
    }
}

/*
 * Beauty item with key 5, range 0 to 100 and default 20.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// 0-100
public class BeautyItemKey5 extends BeautyItem {

    public BeautyItemKey5() {
        super(0, 100, 20, 5);
    }
}

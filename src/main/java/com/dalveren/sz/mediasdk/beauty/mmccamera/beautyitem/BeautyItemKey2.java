/*
 * Beauty item with key 2, range 0 to 100 and default 40.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// 0-100
public class BeautyItemKey2 extends BeautyItem {

    public BeautyItemKey2() {
        super(0, 100, 40, 2);
    }
}

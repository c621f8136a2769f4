/*
 * Beauty item with key 4, range 0 to 100 and default 20.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// 0-100
public class BeautyItemKey4 extends BeautyItem {

    public BeautyItemKey4() {
        super(0, 100, 20, 4);
    }
}

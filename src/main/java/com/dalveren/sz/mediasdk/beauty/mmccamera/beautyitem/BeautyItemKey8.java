/*
 * Beauty item with key 8, range -100 to 100 and default 20.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// -100-100
public class BeautyItemKey8 extends BeautyItem {

    public BeautyItemKey8() {
        super(-100, 100, 20, 8);
    }
}

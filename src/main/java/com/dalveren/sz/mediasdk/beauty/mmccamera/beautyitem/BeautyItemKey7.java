/*
 * Beauty item with key 7, range -100 to 100 and default 40.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// -100-100
public class BeautyItemKey7 extends BeautyItem {

    public BeautyItemKey7() {
        super(-100, 100, 40, 7);
    }
}

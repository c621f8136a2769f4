/*
 * Beauty item with key 10, range -100 to 100 and default -30.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// -100-100
public class BeautyItemKey10 extends BeautyItem {

    public BeautyItemKey10() {
        super(-100, 100, -30, 10);
    }
}

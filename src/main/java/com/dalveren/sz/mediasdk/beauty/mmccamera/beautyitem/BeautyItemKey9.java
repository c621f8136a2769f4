/*
 * Beauty item with key 9, range -100 to 100 and default -20.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

// -100-100
public class BeautyItemKey9 extends BeautyItem {

    public BeautyItemKey9() {
        super(-100, 100, -20, 9);
    }
}

/*
 * Plain mutable pair of a display label and an integer value.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.entity;

public class BeautyOption {
    public String label;
    public int value;
}

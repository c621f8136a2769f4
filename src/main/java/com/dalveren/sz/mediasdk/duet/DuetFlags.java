/*
 * Holds two mutable boolean flags, both false until a caller sets them.
 */
package com.dalveren.sz.mediasdk.duet;

public class DuetFlags {
    public boolean primaryFlag = false;

    public boolean secondaryFlag = false;
}

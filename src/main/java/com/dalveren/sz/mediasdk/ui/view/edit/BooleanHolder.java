/*
 * Mutable wrapper holding one boolean that callers can read and reassign.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}

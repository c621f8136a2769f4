/*
 * Mutable wrapper holding one int that callers can read and reassign.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}

/*
 * Kinds of editor dialog; Speed is the only value.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.dialog.base;

public enum SSZEditorDialogType {
    Speed;
}

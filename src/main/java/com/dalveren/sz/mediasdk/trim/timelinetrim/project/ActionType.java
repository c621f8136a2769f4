/*
 * Kinds of edit applied to an asset, including edits to its left or right edge.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.project;

public enum ActionType {
    Add,
    Delete,
    Modify,
    ModifyLeft,
    ModifyRight;
}

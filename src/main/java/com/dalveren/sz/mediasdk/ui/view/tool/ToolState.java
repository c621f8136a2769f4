/*
 * Mutable per-tool flags, starting enabled, visible, mode 0 and not pending.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

public class ToolState {
    public boolean enabled = true;
    public boolean visible = true;
    public int mode = 0;
    public boolean pending = false;
}

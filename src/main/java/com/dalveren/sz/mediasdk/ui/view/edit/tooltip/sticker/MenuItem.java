package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

/**
 * One entry of a sticker's tooltip menu. type 0 sets the sticker's duration, type 1 edits the
 * text.
 */
public class MenuItem {
    public int iconRes;
    public String title;
    public int type;
}

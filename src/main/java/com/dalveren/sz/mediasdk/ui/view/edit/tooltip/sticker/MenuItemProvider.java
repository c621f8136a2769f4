package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the tooltip menu of each sticker type once it is built, keyed by the sticker type code.
 */
public class MenuItemProvider {
    public static volatile MenuItemProvider instance;

    public final HashMap<Integer, ArrayList<MenuItem>> menus = new HashMap<>();
}

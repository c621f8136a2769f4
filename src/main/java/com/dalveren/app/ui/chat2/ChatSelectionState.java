package com.dalveren.app.ui.chat2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A mutable holder. The provider hands out a fresh instance on each call.
 */
public final class ChatSelectionState {

    public boolean enabled = true;

    public boolean pending;

    public boolean flagged;

    /**
     * The chat page's mode, handed to the SDK message views' long-press menus (0 by default).
     */
    public int mode;

    /**
     * LinkedHashSet keeps ids in insertion order and drops duplicates.
     */
    public Set<Integer> selectedIds = new LinkedHashSet<>();
}

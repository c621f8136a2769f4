// Stand-in for the card-layout engine's layout manager (the engine is not served by any registry): a plain vertical
// list; it keeps the offsets that fixed cards are kept inside.
package com.dalveren.leego.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Lays the engine's cells out one under another. */
public class VirtualLayoutManager extends LinearLayoutManager {

    /** Left, top, right and bottom offsets of the area fixed cards stay in. */
    private final int[] fixOffset = new int[4];

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setFixOffset(int left, int top, int right, int bottom) {
        fixOffset[0] = left;
        fixOffset[1] = top;
        fixOffset[2] = right;
        fixOffset[3] = bottom;
    }

    public int[] getFixOffset() {
        return fixOffset.clone();
    }
}

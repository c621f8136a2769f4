// Stand-in for the card-layout engine's fixed-position layout (the engine is not served by any registry): the offset
// from the top of the list at which a fixed card is kept.
package com.dalveren.leego.vlayout.layout;

/** Keeps a card at a fixed y offset. */
public class FixLayoutHelper {

    protected int mY;

    public void setY(int y) {
        mY = y;
    }

    public int getY() {
        return mY;
    }
}

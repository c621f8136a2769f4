package com.dalveren.sz.graphics;

/**
 * The next free texture unit of the pass being drawn on the render thread: each texture that a
 * renderer binds takes the current value and increments it, and gives it back (decrements) when
 * the renderer is done, so textures drawn together get units of their own.
 */
public final class TextureUnitCounter {
    public static int nextUnit = 0;

    private TextureUnitCounter() {
    }
}

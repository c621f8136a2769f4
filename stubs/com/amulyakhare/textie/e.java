// Stand-in for the Textie span-text library (not served by any registry): the style of one text part.
package com.amulyakhare.textie;

public class e {
    /** The text part this style belongs to. */
    public final d.b a;
    /** Text size in pixels (0: unchanged). */
    public int b;
    /** Text colour (0: unchanged). */
    public int c;
    public boolean d; // underline
    public boolean e; // strike-through
    public boolean f; // bold

    public e(d.b part) {
        this.a = part;
    }
}

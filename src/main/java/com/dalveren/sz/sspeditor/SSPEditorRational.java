/*
 * Fraction of two ints, defaulting to 0/1; value() gives 0.0 when the denominator is 0, and 1/4
 * gives 0.25.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorRational {
    public int num = 0;
    public int den = 1;

    public boolean valid() {
        return den != 0;
    }

    public double value() {
        if (valid()) {
            return ((double)num) / den;
        } else {
            return 0.0;
        }
    }
}

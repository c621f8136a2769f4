// Stand-in for the card-layout engine's range (the engine is not served by any registry): [lower, upper) of the
// adapter positions that one card's cells take.
package com.dalveren.leego.vlayout;

/** An interval of comparable bounds. */
public final class Range<T extends Comparable<? super T>> {

    private final T lower;
    private final T upper;

    public Range(T lower, T upper) {
        if (lower == null || upper == null || lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException("bad range " + lower + ".." + upper);
        }
        this.lower = lower;
        this.upper = upper;
    }

    public static <T extends Comparable<? super T>> Range<T> create(T lower, T upper) {
        return new Range<>(lower, upper);
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    @Override
    public String toString() {
        return "[" + lower + ", " + upper + "]";
    }
}

package com.dalveren.sz.mediasdk.medianative.base;

/**
 * Two head locations: the segmenter writes the next one while the renderer draws with the
 * current one, and a swap hands the new result over.
 */
public class SSZMediaDoubleHeadLocation {

    private SSZMediaHeadLocation current = new SSZMediaHeadLocation();
    private SSZMediaHeadLocation next = new SSZMediaHeadLocation();

    public synchronized SSZMediaHeadLocation getCurrentHeadLocation() {
        return current;
    }

    public synchronized SSZMediaHeadLocation getNextHeadLocation() {
        return next;
    }

    public synchronized void swapCurrentHeadLocation() {
        SSZMediaHeadLocation previous = current;
        current = next;
        next = previous;
    }

    public synchronized void release() {
        current.reset();
        next.reset();
    }
}

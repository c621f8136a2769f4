package com.dalveren.sz.log;

/**
 * A printer bound to one tag, as returned by Logger2.tag.
 */
public abstract class LogPrinter2 {
    public abstract void log(String message);
}

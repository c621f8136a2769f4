/*
 * Drops all logging: every LogPrinter method has an empty body, and tag hands back a new
 * NoOpLoggerAdapter, so callers that chain tag(...).log(...) get a non-null object whose log also
 * does nothing.
 */
package com.dalveren.sz.log.orhanbut;

import com.dalveren.sz.log.LogPrinter;
import com.dalveren.sz.log.LogPrinter2;

public class NoOpLogger implements LogPrinter {
    @Override
    public void debug(String s, Object... objects) {

    }

    @Override
    public void json(Object o) {

    }

    @Override
    public LogPrinter2 tag(String s) {
        // Each call allocates a fresh adapter; none is cached.
        return new LoggerAdapter.NoOpLoggerAdapter();
    }

    @Override
    public void error(String s, Object... objects) {

    }

    @Override
    public void warn(String s, Object... objects) {

    }

    @Override
    public void verbose(String s, Object... objects) {

    }

    @Override
    public void println(int i, String s, String s1, Throwable throwable) {

    }

    @Override
    public void errorWithThrowable(Throwable throwable, String s, Object... objects) {

    }

    @Override
    public void info(String s, Object... objects) {

    }


}

package com.dalveren.sz.log.orhanbut;

import com.orhanobut.logger.f;
import com.orhanobut.logger.l;
import com.dalveren.sz.log.LogPrinter2;

/**
 * Lets a LogPrinter2 forward log() calls to the logger returned for a tag.
 */
public class LoggerAdapter extends LogPrinter2{

    public l logger;

    public LoggerAdapter(l logger) {
        this.logger = logger;
    }

    @Override
    public void log(final String format) {
            // A failure while logging is printed to stderr and not rethrown, so logging never
            // breaks the caller.
            try {
                logger.h(format);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
    }


    /**
     * Adapter whose logger ignores every call. Its d(String) returns null, so nothing may chain
     * further calls off that result.
     */
    public static class NoOpLoggerAdapter extends LoggerAdapter{

        public NoOpLoggerAdapter() {
            super(new l() {
                @Override
                public void b(final String message, final Object... args) {

                }

                @Override
                public void d(final String message, final Object... args) {

                }

                @Override
                public void f(final String message, final Object... args) {

                }

                @Override
                public l d(final String message) {
                    return null;
                }

                @Override
                public void e(final Throwable throwable, final String message, final Object... args) {

                }

                @Override
                public void a(final int priority, final String tag, final String message,
                              final Throwable th) {

                }

                @Override
                public void c(final Object object) {

                }

                @Override
                public void g(final String message, final Object... args) {

                }

                @Override
                public void h(String json) {

                }

                @Override
                public void i(final f formatStrategy) {

                }
            });
        }
    }
}

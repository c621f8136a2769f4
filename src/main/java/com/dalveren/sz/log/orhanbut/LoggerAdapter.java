/*
 * Adapts a Logger library Printer to the app's LogPrinter2, so FileLogger.tag can hand out a
 * tagged logger; log sends each line to the printer as a debug message. NoOpLoggerAdapter fills
 * the same slot with a printer whose methods all do nothing, and NoOpLogger returns it from tag.
 */
package com.dalveren.sz.log.orhanbut;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Printer;
import com.dalveren.sz.log.LogPrinter2;

public class LoggerAdapter extends LogPrinter2{

    /**
     * If this is null, each log call throws a NullPointerException that the catch block prints.
     */
    public Printer logger;

    public LoggerAdapter(Printer logger) {
        this.logger = logger;
    }

    @Override
    public void log(final String format) {
            // The line is passed as the message with no arguments, and any Throwable from the
            // printer is printed rather than thrown to the caller.
            try {
                logger.d(format);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
    }


    /**
     * Adapter whose logger ignores every call. Its t(String) returns null, so nothing may chain
     * further calls off that result.
     */
    public static class NoOpLoggerAdapter extends LoggerAdapter{

        /**
         * The anonymous Printer has empty bodies for all its void methods, so log calls, adapter
         * changes and clearing all have no effect.
         */
        public NoOpLoggerAdapter() {
            super(new Printer() {
                @Override
                public void addAdapter(final LogAdapter adapter) {

                }

                @Override
                public Printer t(final String tag) {
                    return null;
                }

                @Override
                public void d(final String message, final Object... args) {

                }

                @Override
                public void d(final Object object) {

                }

                @Override
                public void e(final String message, final Object... args) {

                }

                @Override
                public void e(final Throwable throwable, final String message, final Object... args) {

                }

                @Override
                public void w(final String message, final Object... args) {

                }

                @Override
                public void i(final String message, final Object... args) {

                }

                @Override
                public void v(final String message, final Object... args) {

                }

                @Override
                public void wtf(final String message, final Object... args) {

                }

                @Override
                public void json(final String json) {

                }

                @Override
                public void xml(final String xml) {

                }

                @Override
                public void log(final int priority, final String tag, final String message,
                                final Throwable th) {

                }

                @Override
                public void clearLogAdapters() {

                }
            });
        }
    }
}

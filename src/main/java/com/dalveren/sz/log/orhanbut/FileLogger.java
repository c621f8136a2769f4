/*
 * Routes the app's LogPrinter calls into the static Logger library. The constructor sets that
 * library up with two adapters: pretty output to Logcat, filtered by LevelFilterAdapter, and CSV
 * lines written to files through LogFileStrategy, always enabled by FlagFilterAdapter. Every
 * logging method forwards to the matching Logger call and catches any Throwable, printing its
 * stack trace, so a logging failure never reaches the caller. Adapters accumulate on the shared
 * Logger, so each further construction adds another pair that receives every line.
 */
package com.dalveren.sz.log.orhanbut;

import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.dalveren.sz.log.LogPrinter;
import com.dalveren.sz.log.LogPrinter2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger implements LogPrinter{

    /**
     * With releaseLoggable false, Logcat shows only priority 13, while the file copy still gets
     * every line.
     */
    public FileLogger(Context context, boolean releaseLoggable) {
        PrettyFormatStrategy.Builder prettyBuilder = PrettyFormatStrategy.newBuilder();
        prettyBuilder.showThreadInfo(false);
        // With methodCount 0 and showThreadInfo false, no thread or method lines are printed
        // around the message.
        prettyBuilder.methodCount(0);
        prettyBuilder.methodOffset(7);
        prettyBuilder.tag("SZ");
        prettyBuilder.logStrategy(new LogcatLogStrategy());
        PrettyFormatStrategy prettyStrategy = prettyBuilder.build();
        LevelFilterAdapter filterAdapter = new LevelFilterAdapter(releaseLoggable, prettyStrategy);
        Logger.addLogAdapter(filterAdapter);

        CsvFormatStrategy.Builder csvBuilder = CsvFormatStrategy.newBuilder();
        csvBuilder.tag("SZ");
        // Lines go to the log folder that the log uploader collects.
        csvBuilder.logStrategy(new LogFileStrategy(context));
        csvBuilder.date(new Date());
        // Locale.UK fixes the timestamp's digits and separators regardless of the device locale.
        csvBuilder.dateFormat(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK));
        CsvFormatStrategy printer = csvBuilder.build();
        // Passing true means every priority and tag is written to disk.
        FlagFilterAdapter filterAdapter2 = new FlagFilterAdapter(true, printer);
        Logger.addLogAdapter(filterAdapter2);


    }


    @Override
    public void debug(String message, Object... args) {
        try {
            Logger.d(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void json(Object json) {
        try {
            Logger.d(json);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public LogPrinter2 tag(String tag) {
        // Wraps the printer returned by Logger.t(tag), so the returned object's log sends its line
        // as debug through the shared Logger.
        return new LoggerAdapter(Logger.t(tag));
    }

    @Override
    public void error(String message, Object... args) {
        try {
            // No throwable is attached here; errorWithThrowable is the variant that passes one.
            Logger.e(null,message,args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void warn(String message, Object... args) {
        try {
            Logger.w(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void verbose(String message, Object... args) {
        try {
            Logger.v(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void println(int priority, String tag, String message, Throwable th) {
        try {
            // The priority is passed through unchecked, so it also goes through
            // LevelFilterAdapter's priority test.
            Logger.log(priority, tag, message, th);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void errorWithThrowable(Throwable e, String message, Object... args) {
        try {
            Logger.e(e, message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void info(String message, Object... args) {
        try {
            Logger.i(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static class LevelFilterAdapter extends AndroidLogAdapter {
        public boolean alwaysLog = false;

        public LevelFilterAdapter(boolean alwaysLog, FormatStrategy printer) {
            super(printer);
            this.alwaysLog = alwaysLog;
        }



        @Override
        public boolean isLoggable(int priority, String tag) {
            // Priority 13 passes even when alwaysLog is false; every other priority follows
            // alwaysLog.
            if (priority == 13) {
                return true;
            }
            return alwaysLog;
        }
    }

    public static class FlagFilterAdapter extends DiskLogAdapter {
        public boolean enabled = false;
        public FlagFilterAdapter(boolean state, FormatStrategy printer) {
            super(printer);
            enabled = state;
        }

        @Override
        public boolean isLoggable(int priority, String tag) {
            // Ignores priority and tag; the flag alone decides.
            return enabled;
        }
    }

}

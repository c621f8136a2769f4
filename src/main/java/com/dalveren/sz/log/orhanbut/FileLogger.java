package com.dalveren.sz.log.orhanbut;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;

import com.orhanobut.logger.e;
import com.orhanobut.logger.h;
import com.orhanobut.logger.i;
import com.orhanobut.logger.k;
import com.dalveren.sz.log.LogPrinter;
import com.dalveren.sz.log.LogPrinter2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The constructor registers two adapters. The first is filtered by priority and releaseLoggable.
 * The second passes every message to a printer tagged "SZ".
 */
public class FileLogger implements LogPrinter{

    public FileLogger(Context context, boolean releaseLoggable) {
        k.b prettyBuilder = new k.b(null);
        prettyBuilder.c = false;
        prettyBuilder.a = 0;
        prettyBuilder.b = 7;
        prettyBuilder.e = "SZ";
        if (prettyBuilder.d == null) {
            prettyBuilder.d = new h();
        }
        k prettyStrategy = new k(prettyBuilder, null);
        // With releaseLoggable false, this adapter passes only priority 13. With true, it passes
        // every priority.
        LevelFilterAdapter filterAdapter = new LevelFilterAdapter(releaseLoggable, prettyStrategy);
        i.a.i(filterAdapter);

        // reading the static field makes sure the class is initialised
        String staticValue = com.orhanobut.logger.b.e;
        com.orhanobut.logger.b.b_2 csvBuilder = new com.orhanobut.logger.b.b_2(null);
        csvBuilder.d = "SZ";
        csvBuilder.c = new AndroidSystemSettingsRoute(context);
        if (csvBuilder.a == null) {
            csvBuilder.a = new Date();
        }
        if (csvBuilder.b == null) {
            // A fixed locale keeps the timestamp digits and format the same on every device.
            csvBuilder.b = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
        }
        if (csvBuilder.c == null) {
            String folder = com.android.tools.r8.a.O2(com.android.tools.r8.a.D(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()), File.separatorChar, "logger");
            HandlerThread thread = new HandlerThread(com.android.tools.r8.a.D2("AndroidFileLogger.", folder));
            thread.start();
            com.orhanobut.logger.d.a writeHandler = new com.orhanobut.logger.d.a(thread.getLooper(), folder, 500 * 1024);
            csvBuilder.c = new com.orhanobut.logger.d(writeHandler);
        }
        com.orhanobut.logger.b printer = new com.orhanobut.logger.b(csvBuilder, null);
        // Created with true, so this adapter passes every message whatever its priority or tag.
        FlagFilterAdapter filterAdapter2 = new FlagFilterAdapter(true, printer);
        i.a.i(filterAdapter2);


    }


    @Override
    public void debug(String message, Object... args) {
        // Every logging method catches Throwable and prints it, so a failure inside logging never
        // reaches the caller.
        try {
            i.a.b(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void json(Object json) {
        try {
            i.a.c(json);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public LogPrinter2 tag(String tag) {
        // Unlike the other methods, this call is not wrapped in try, so a failure here propagates
        // to the caller.
        return new LoggerAdapter(i.a.d(tag));
    }

    @Override
    public void error(String message, Object... args) {
        try {
            i.a.e(null,message,args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void warn(String message, Object... args) {
        try {
            i.a.f(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void verbose(String message, Object... args) {
        try {
            i.a.g(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void println(int priority, String tag, String message, Throwable th) {
        try {
            i.a.a(priority, tag, message,null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void errorWithThrowable(Throwable e, String message, Object... args) {
        try {
            i.a.e(e, message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void info(String message, Object... args) {
        try {
            i.a.d(message, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static class LevelFilterAdapter extends com.orhanobut.logger.a {
        /**
         * Public and mutable. Changing it after registration changes filtering for later messages.
         */
        public boolean alwaysLog = false;

        public LevelFilterAdapter(boolean alwaysLog, e printer) {
            super(printer);
            this.alwaysLog = alwaysLog;
        }



        @Override
        public boolean a(int priority, String tag) {
            // Priority 13 passes even when alwaysLog is false.
            if (priority == 13) {
                return true;
            }
            return alwaysLog;
        }
    }

    public static class FlagFilterAdapter extends com.orhanobut.logger.c {
        public boolean enabled = false;
        public FlagFilterAdapter(boolean state, e printer) {
            super(printer);
            enabled = state;
        }

        /**
         * Ignores priority and tag and returns only the flag set at construction.
         */
        @Override
        public boolean a(int priority, String tag) {
            return enabled;
        }
    }

}

/*
 * Static logging facade that forwards each call to one shared LogPrinter and routes reported
 * exceptions to an on-screen notice, an error log directory and crash reporting. init picks a
 * file-backed printer, or a no-op one if that fails, registers its log directory with the uploader
 * and creates the error and crash handlers. isEnabled initializes lazily from appContext, so
 * setContext must run first when init is not called explicitly. report then decides separately,
 * from the static debuggable flag and its own arguments, whether to show, save and upload an
 * error.
 */
package com.dalveren.sz.log;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.loguploader.UploaderGlobals;
import com.dalveren.sz.log.orhanbut.FileLogger;
import com.dalveren.sz.log.orhanbut.LogPaths;
import com.dalveren.sz.log.orhanbut.NoOpLogger;
import com.dalveren.sz.log.orhanbut.LoggerAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 *
 * 这是一个带功能的log系统，
 * 输出到两个部分，
 * 1.fileLog目录，存放普通日志信息，并且会把该部分内容上传到服务器,
 * 2.errorLog目录，会存放捕获到的异常信息
 *
 */
public class Logger2 {

    public static Context appContext;

    public static volatile LogPrinter logPrinter;
    public static final LoggerAdapter.NoOpLoggerAdapter emptyPrinter = new LoggerAdapter.NoOpLoggerAdapter();
    public static ErrorHandler errorHandler;//错误处理组件
    public static CrashHandler crashHandler;//错误处理组件


    public static volatile LogFileConfig errorLog;//错误调试信息文件
    public static boolean debuggable = false;
    public static boolean initFailed = false;



    public static void setContext(Context context) {
        if (context == null) return;
        appContext = context.getApplicationContext();
    }

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context){
        try {
            // True for packages ending in ".int" or for debuggable builds; report requires it
            // before anything is shown or saved.
            debuggable = checkLoggable(context);
            logPrinter = new FileLogger(context, debuggable);

            String logFilePath = LogPaths.getLogPath(context);
            //将日志文件的目录告知文件上传组件
            Context uploaderContext = UploaderGlobals.appContext;
            if (logFilePath != null && logFilePath.length() > 0) {
                // Removing before adding keeps the path in the list only once when init runs more
                // than once.
                UploaderGlobals.extraLogPaths.remove(logFilePath);
                UploaderGlobals.extraLogPaths.add(logFilePath);
            }

        } catch (Throwable ex) {
            // A no-op printer still counts as initialized, so later logging calls pass isEnabled
            // without retrying init.
            logPrinter = new NoOpLogger();
            initFailed = true;
        }

        // Handler creation is guarded separately, so a failed printer setup does not stop the
        // error and crash handlers from being created, and the reverse.
        try {
            errorHandler = new ErrorHandler(context);
            crashHandler = new CrashHandler();
        } catch (Throwable ex) {
            // handlers stay unset when they cannot be created
        }


    }


    public static boolean isInitialized() {
        return logPrinter != null;
    }

    public static boolean isEnabled() {
        if (isInitialized())
            return true;


        if (initFailed)
            return false;

        // Double-checked locking on the volatile logPrinter makes concurrent first calls run init
        // only once.
        if (logPrinter == null) {
            synchronized(Logger2.class) {
                if (logPrinter == null) {
                    init(appContext);
                }
            }

            return !(logPrinter == null);
        } else {
            return true;
        }


    }


    public static void print(String message, Object... args) {
        if (isEnabled() && isInitialized()) {
            LogPrinter printer = logPrinter;
            try {
                // With no arguments the message is printed as is, so a lone percent sign is not
                // parsed as a format.
                if (args.length != 0) {
                    message = String.format(message, args);
                }
            } catch (Throwable ex) {
                // On a mismatch the unformatted message is still printed; the failure is only
                // logged through the printer, neither shown nor uploaded.
                report(ex, "SZLogger#createMessage args are not match with message", false, false);
            }
            printer.println(13, "SZ", message, null);
        }
    }


    public static void debug(String message, Object... args){
        if (isEnabled() && isInitialized())
            logPrinter.debug(message, args);
    }

    /**
     * Callers get the shared no-op adapter instead of null when logging is off.
     */
    public static LogPrinter2 tag(String tag) {
        return isEnabled() && isInitialized() ? logPrinter.tag(tag) : emptyPrinter;
    }


    public static void error(String message, Object... args) {
        if (isEnabled() && isInitialized())
            logPrinter.error(message, args);
    }

    public static void logObject(Object object) {
        if (isEnabled() && isInitialized())
            logPrinter.json(object);
    }



    /**
     * 说明：
     * 上报错误信息，
     * debuggable参数：true 在app当中显示上报的异常，false 不会显示
     * reportToServer参数: true 会上报给后台服务器，false 不会上报
     *
     * @param throwable
     * @param formatMessage
     * @param debuggable
     * @param reportToServer
     * @param args
     */
    public static void report(
        Throwable throwable,
        String formatMessage,
        boolean debuggable,
        boolean reportToServer,
        Object... args) {
            
        if (isEnabled() && isInitialized())
            logPrinter.errorWithThrowable(throwable, formatMessage, args);

        //处理错误信息的显示和保存
        try {
            //显示错误提示到屏幕
            if (Logger2.debuggable && debuggable && errorHandler != null) {
                // Reached only when both the static Logger2.debuggable and the parameter that
                // shadows it are true; saving to file sits in this branch too, so errors are
                // written to the error directory only when they are also shown.
                errorHandler.showError(throwable, formatMessage);


                //写入文件当中
                saveErrorToFile(throwable);
            }
            
            //上报给后台
            if (reportToServer && crashHandler != null) {
                if (!TextUtils.isEmpty(formatMessage)) {
                    // A failure here is printed and does not stop the exception from being
                    // recorded below.
                    try {
                        FirebaseCrashlytics.getInstance().b(formatMessage);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
                // The message is wrapped around the original throwable as its cause; args are not
                // formatted into it, so placeholders are sent verbatim.
                crashHandler.recordException(new Throwable(formatMessage, throwable));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }




    /**
     * 保存错误信息到文件当中
     *
     *
     * @param throwable
     */
    public static void saveErrorToFile(Throwable throwable) {
        if(errorLog == null) {
            synchronized(Logger2.class) {
                if(errorLog == null) {
                    // Created lazily with the name error and a cap of 512000 bytes; appContext
                    // must already be set by then.
                    errorLog = new LogFileConfig(appContext, "error", 512000L, null);
                }
            }
        }

        LogFileConfig config = errorLog;
        StringBuilder builder = new StringBuilder();
        builder.append("------------------ ");
        builder.append(config.name);
        builder.append(" ----------------------");
        builder.append("\r\n");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Each cause's trace is appended after the top-level trace, walking getCause until it
        // returns null.
        throwable.printStackTrace(printWriter);
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        builder.append(stringWriter.toString());
        builder.append("\r\n");
        builder.append("-------------------end-----------------------");
        builder.append("\r\n");

        long currentTimeMillis = System.currentTimeMillis();
        String time;
        // Locking the shared DateFormat guards it against concurrent report calls, since
        // SimpleDateFormat keeps internal state.
        synchronized (config.dateFormat) {
            time = config.dateFormat.format(new Date());
        }
        // The millisecond suffix keeps names distinct when two errors land in the same second,
        // giving names like error-<time>-<millis>.log.
        String fileName = config.name + "-" + time + "-" + currentTimeMillis + ".log";
        String dirPath = config.path;
        String content = builder.toString();
        long maxSize = config.maxSize;

        //超出容量时删除已有的日志文件
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            File[] files;
            if (dir.isDirectory()) {
                files = dir.listFiles();
            } else {
                files = null;
            }
            if (dir.exists() && files != null && files.length > 0) {
                int index = 0;
                int totalSize = 0;
                for (int i = 0; i < files.length; i++) {
                    totalSize = (int) (files[i].length() + totalSize);
                }
                // Files are deleted in listFiles order until the new content fits. With the 512000
                // cap, files of 300000 and 250000 bytes, and 2000 chars of content, deleting the
                // larger one first leaves 250000 + 2000 = 252000 and the loop stops. Content
                // length counts chars, not bytes.
                while (content.length() + totalSize > maxSize && index < files.length) {
                    if (files[index] != null) {
                        totalSize = (int) (totalSize - files[index].length());
                        files[index].delete();
                    }
                    index++;
                }
            }
        }

        String filePath = config.path + File.separatorChar + fileName;
        String text = builder.toString();
        File file = new File(filePath);
        // The directory is created on the first save, since eviction above is skipped while it
        // does not exist.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
            // Opened in append mode after createNewFile, so a file that already has this name is
            // added to rather than replaced; write failures are printed and swallowed.
            FileWriter fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            try {
                bufferedWriter.write(text);
                bufferedWriter.newLine();
            } finally {
                bufferedWriter.close();
                fileWriter.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    private static boolean checkLoggable(Context context) {
        boolean ret = false;

        //日志开关
        if (context != null) {
            boolean isInternalBuild = context.getPackageName().endsWith(".int");
            boolean isDebuggable;
            try {
                // ApplicationInfo.FLAG_DEBUGGABLE
                isDebuggable = (2 & context.getApplicationInfo().flags) != 0;
            } catch (Exception ex) {
                ChatBaseUtils.logError("Log", "checkLoggable: ", ex);
                isDebuggable = false;
            }
            ret = isInternalBuild || isDebuggable;
        }

        return ret;
    }

}

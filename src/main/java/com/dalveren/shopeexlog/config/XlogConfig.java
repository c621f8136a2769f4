/*
 * Holds the settings for the Xlog native logger and applies them once in initialize. That step
 * loads the native libraries, creates the shared Xlog in com.tencent.mars.xlog.a.b, and sets its
 * levels, console output, alive time and file size. flush goes through that same shared object,
 * and XlogConfigHolder supplies the single instance the logger reads.
 */
package com.dalveren.shopeexlog.config;

import android.content.Context;

import com.tencent.mars.xlog.Xlog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XlogConfig {
	public static final String TAG = "a";

	public Context context;

	public String logFilePrefix = "";

	public String logPath = "";
	public boolean enabled = true;  // 是否打开xlog SDK

	public boolean active = true;  // 是否激活打印xlog
	public boolean maxAliveTimeEnabled = true;  // 是否启用过期删除功能
	/**
	 * The 10L keeps the product in long arithmetic; it equals 864000.
	 */
	public long maxAliveTime = 10L * 24 * 60 * 60;
	public long maxFileSize = 1024 * 1024;  // 文件大小, 默认1MB

	public boolean consoleEnabled = true;
	public boolean verboseEnabled = false;
	public String defaultLogPath = "/com.example.app/mlog";
	public String logNamePrefix = "App";

	/**
	 * The builder is not read, so every field keeps the defaults above.
	 */
	public XlogConfig(XlogConfigBuilder builder) {
	}

	// 刷新日志缓存
	public void flush(boolean isSync) {
		try {
			// Does nothing until initialize has set the shared object; any Throwable is caught, so
			// flush never throws.
			if (com.tencent.mars.xlog.a.b != null)
				com.tencent.mars.xlog.a.b.appenderFlush(0, isSync);
		} catch (Throwable e) {
			com.tencent.mars.xlog.a.c(TAG, "appenderFlush error = " + e.toString());
		}
	}

	/**
	 * 初始化Xlog
	 */
	public synchronized void initialize() throws Throwable {
		if (!enabled) {
			return;
		}

		logPath = defaultLogPath;

		// context starts null in the holder's instance, so it must be set before this call or an
		// Exception is thrown.
		if (null == context) {
			throw new Exception("mContext need must be not null");
		}

		System.loadLibrary("c++_shared");
		System.loadLibrary("marsxlog");

		final String logDir = context.getFilesDir() + "/xlog";

		String nameprefix = logNamePrefix + new SimpleDateFormat("yyyy-MM-dd").format(new Date());


		// A later call returns here once a shared Xlog exists, so the settings below are applied
		// only the first time.
		if (com.tencent.mars.xlog.a.b instanceof Xlog) {
			return;
		}

		com.tencent.mars.xlog.a.b = new Xlog();

		if (maxAliveTimeEnabled) {
			com.tencent.mars.xlog.a.b.setMaxAliveTime(0, maxAliveTime);
		}
		// consoleEnabled picks 0, otherwise 2, and the same value goes to setLogLevels and to the
		// a call that follows.
		if (consoleEnabled) {
			if (com.tencent.mars.xlog.a.b != null) {
				com.tencent.mars.xlog.a.b.setLogLevels(0);
			}
			com.tencent.mars.xlog.a.a(0, 0, logDir, logPath, nameprefix, 0, logFilePrefix);

		} else {
			if (com.tencent.mars.xlog.a.b != null) {
				com.tencent.mars.xlog.a.b.setLogLevels(2);
			}
			com.tencent.mars.xlog.a.a(2, 0, logDir, logPath, nameprefix, 0, logFilePrefix);
		}
		boolean isLogOpen = consoleEnabled;


		if (com.tencent.mars.xlog.a.b != null) {
			com.tencent.mars.xlog.a.b.setConsoleLogOpen(0, isLogOpen);
		}

		long maxSize = maxFileSize;

		if (com.tencent.mars.xlog.a.b != null) {
			com.tencent.mars.xlog.a.b.setMaxFileSize(0, maxSize);
		}
	}

	public static class XlogConfigHolder {
		public static final XlogConfig instance = new XlogConfig(null);
	}
}

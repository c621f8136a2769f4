/*
 * Installs itself as the process-wide uncaught exception handler and decides, for each uncaught
 * throwable, whether to swallow it or pass it on. protectCrash reads the remote crash-protect
 * config and matches the throwable against its CrashInfo entries by message regex, top-frame stack
 * MD5 and process name, then checks the app version range and a per-entry crash count. A matched
 * crash is reported as event 9037, and the crashing thread re-enters its Looper if it has one.
 * Unmatched crashes, over-threshold crashes and failures inside the protection logic reach the
 * handler captured by install().
 */
package com.dalveren.luban.module.javacrash.business

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Process
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsApmConfig.CrashProtectConfig.CrashInfo
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.encrypt.Md5Util2
import com.dalveren.luban.module.custom.business.CustomModule
import com.dalveren.luban.toggle.ApmToggle
import java.util.HashMap

class CrashProtector : Thread.UncaughtExceptionHandler {
    /**
     * Replaced by install() with whatever default handler is set at that moment, so every crash
     * that is not protected is chained to it.
     */
    private var previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    companion object {
        // Kept in the companion, so counts are shared by all instances and build up for the whole
        // process lifetime, keyed by CrashInfo.id.
        private var crashCounts = HashMap<String?, Int>()
    }

    /**
     * Formats the throwable followed by its stack trace, one frame per line.
     */
    fun formatThrowable(throwable: Throwable): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(throwable.toString()).append("\n")
        for (stackTraceElement in throwable.stackTrace) {
            stringBuilder.append(stackTraceElement.toString()).append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Does nothing when the toggle is off. It captures the current default before replacing it, so
     * any handler that must keep receiving crashes has to be set before this call.
     */
    fun install() {
        log("install, uploadlog=false")
        if (!ApmToggle.crashProtectorOn) {
            log("toggle is disable")
            return
        }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * A null or empty list matches every process. Otherwise each ';'-separated entry is used as a
     * regex, and the list matches if any entry is found anywhere in the current process name.
     */
    private fun matchesProcess(processNames: String?): Boolean {
        if (processNames == null || processNames.isEmpty()) {
            return true
        }
        val names = processNames.split(";")

        var processName = ""
        // Before Android P the name is looked up by pid among the running app processes. If no
        // process matches, the name stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName()
        } else {
            val pid = Process.myPid()
            val manager =
                AppContextHolder.context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses ?: emptyList()) {
                if (process.pid == pid) {
                    processName = process.processName
                }
            }
        }

        for (name in names) {
            if (matchesMessage(processName, name)) {
                return true
            }
        }
        return false
    }

    /**
     * Needs all three checks to pass. Used for causes and suppressed throwables, which are tested
     * against the same entry as the top-level throwable.
     */
    fun matchesThrowable(
        throwable: Throwable,
        elements: Array<StackTraceElement>,
        info: CrashInfo
    ): Boolean {
        return matchesMessage(throwable.toString(), info.message) &&
                matchesStack(elements, info) &&
                matchesProcess(info.processNames)
    }

    fun matchesStack(
        elements: Array<StackTraceElement>,
        info: CrashInfo
    ): Boolean {
        // True when the MD5 is null or empty, so an entry without a stack fingerprint matches on
        // message and process alone.
        if (info.stackInfoMD5?.isEmpty() != false) {
            return true
        }

        if (elements.size < info.topNLineToMatch) {
            return false
        }
        // Builds a fingerprint of the first N frames, each followed by ';'. For example, with N=2
        // and matchLineNum false it is "a.B.run;a.C.call;", and its MD5 hex must equal the
        // configured value.
        val builder = StringBuilder()
        for (i in 0 until info.topNLineToMatch) {
            if (info.matchLineNum) {
                builder.append(elements[i].toString())
            } else {
                builder.append(elements[i].className).append(".")
                    .append(elements[i].methodName)
            }
            builder.append(";")
        }
        val stackInfoMD5 = Md5Util2.md5Hex(builder.toString().toByteArray())
        if (stackInfoMD5 == info.stackInfoMD5) {
            log("match stack success")
            return true
        } else {
            log("match stack failed")
            return false
        }
    }


    /**
     * Uses containsMatchIn, so a partial match is enough. The pattern is compiled on every call,
     * and an invalid pattern throws, which uncaughtException catches.
     */
    fun matchesMessage(message: String, regex: String?): Boolean {
        if (regex == null || regex.isEmpty()) {
            return true
        }
        val pattern: Regex = Regex(regex)
        return if (pattern.containsMatchIn(message)) {
            log("string match success:$message")
            true
        } else {
            log("match String failed:$message")
            false
        }
    }

    /**
     * If the thread has a looper, keep it looping so the app does not exit directly.
     *
     * @return false after looping, true if the thread has no looper.
     */
    private fun handleLooper(thread: Thread): Boolean {

        // Looper.myLooper() checks the current thread, which is the crashing thread because this
        // runs inside the uncaught handler. Looper.loop() blocks while messages keep being
        // processed. An Exception escaping it goes through protectCrash again, which nests a
        // further loop for every protected crash.
        if (Looper.myLooper() != null) {
            log("$thread.toString() recuse loop")
            try {
                Looper.loop()
            } catch (exception: Exception) {
                exception.printStackTrace()
                protectCrash(Thread.currentThread(), exception)
            }
            return false
        } else {
            log("$thread.toString() no looper, ignore")
            return true
        }
    }

    private fun log(msg: String, uploadLog: Boolean = false) {
        AppUtils.callback?.log(uploadLog, "CrashProtector $msg")
    }

    /**
     * -1 turns this off. Otherwise it acts at most once per interval, timed from the last stored
     * timestamp. It stores the current time and calls report(true, …). Every path returns false,
     * and callers ignore the result.
     */
    private fun restartApp(timeInterval: Int): Boolean {
        if (timeInterval == -1) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        val context = AppContextHolder.context ?: run {
            log("restartApp abort, context=null")
            return false
        }
        val sharedPreferences = context.getSharedPreferences(
            "crashProtectorConfig",
            Context.MODE_PRIVATE
        )
        val lastCrashTimeStamp = sharedPreferences.getLong("lastCrashTimeStamp", 0)
        val timeDistance = currentTime - lastCrashTimeStamp
        if (timeDistance < timeInterval) {
            log("restartApp abort, The time interval is too short")
            return false
        }
        log("crash not protect,  restartApp!")
        sharedPreferences.edit().putLong("lastCrashTimeStamp", currentTime).apply()
        AppUtils.callback?.report(true, null, null)
        return false;
    }

    /**
     * @return true protect crash, false no protect crash.
     */
    private fun protectCrash(thread: Thread, t: Throwable): Boolean {
        var handle = true
        // Without a config nothing is protected.
        val config = CcmsApmConfig.crashProtectConfig ?: return false
        log("config:$config")

        // When background protection is on, any crash while the app is not in the foreground is
        // swallowed before any entry matching.
        if (config.protectBgCrash && AppForegroundMgr.isForeground() == false) {
            log("protect background crash!")
            return true
        }

        var stackTrace = t.stackTrace
        var crashInfo: CrashInfo? = null
        for (item in config.crashInfos) {
            // Entries with neither a message nor an MD5 are skipped; otherwise they would match
            // every crash.
            if (item.message == null && item.stackInfoMD5 == null) {
                continue
            }

            if (matchesMessage(t.toString(), item.message)) {
                handle = matchesStack(stackTrace, item)
                handle = handle && matchesProcess(item.processNames)
            } else {
                handle = false
            }

            if (!handle && !item.recursivelySearch) {
                continue
            }
            // Walks the cause chain only when the top-level throwable did not match and the entry
            // allows recursive search. It stops at the first match, at the end of the chain, or at
            // a cause whose cause is itself.
            var cause = t.cause
            while (!handle && cause != null && cause.cause != cause) {
                val causeStackTrace = cause.stackTrace
                if (!handle) {
                    handle = matchesThrowable(cause, causeStackTrace, item)
                }
                cause = cause.cause
            }

            // Only the top-level throwable's suppressed list is searched, not the suppressed lists
            // of its causes.
            for (suppressedThrowable in t.suppressed) {
                if (handle) {
                    break
                }
                val throwable = suppressedThrowable
                val throwableStackTrace = throwable.stackTrace
                if (!handle) {
                    handle = matchesThrowable(throwable, throwableStackTrace, item)
                }
            }

            // The first matching entry wins, so entry order in the config decides which id is
            // counted and reported.
            if (handle) {
                crashInfo = item
                log("crash match success")
                break
            }
        }

        if (crashInfo == null) {
            log("crash not match")
            return false
        }

        // Only the part before '@' is used. A part with non-digit characters makes toLong() throw,
        // which is handled in uncaughtException.
        var versionName =
            AppUtils.packageInfo?.versionName?.split("@")?.get(0) ?: ""
        // Every version part after the first is padded to two digits, e.g. 2.5.10 -> 20510.
        val buildCode = buildString {
            var index = 0
            for (ver in versionName.split(".")) {
                var v = ver
                if (v.length < 2 && index > 0) {
                    v = "0$v"
                }
                append(v)
                index++
            }
        }.toLong()

        // Both version bounds are inclusive.
        if (!(buildCode <= crashInfo.maxVersion && buildCode >= crashInfo.minVersion)) {
            log("app version not match, currentAppVersion=$buildCode")
            return false
        }

        // The count is incremented before the check. With a threshold of 3, the first three
        // matches are protected and the fourth goes to restartApp and is passed on.
        crashCounts[crashInfo.id] = (crashCounts[crashInfo.id] ?: 0) + 1
        // Defaults to 24 hours in milliseconds.
        val restartTimeInterval = config.restartTimeInterval ?: (1000 * 60 * 60 * 24)
        // A threshold of -1 means a matched crash is never protected; it always goes down the
        // restart path. A null threshold means no limit.
        if (crashInfo.crashCountThreshold != null && crashInfo.crashCountThreshold == -1) {
            restartApp(restartTimeInterval)
            handle = false
        } else if ((crashCounts[crashInfo.id] ?: 0) > (crashInfo.crashCountThreshold
                ?: Int.MAX_VALUE)
        ) {
            restartApp(restartTimeInterval)
            handle = false
        }

        if (!handle) {
            return false
        }
        // The event is flushed and logged before handleLooper, because on a looper thread that
        // call may not return.
        val eventBuilder = CustomModule().newEvent(9037)
            .addDimension(crashInfo.id ?: "")
            .addDimension(t.javaClass.name)
            .addDimension(crashInfo.message ?: "")
            .addDimension(crashInfo.stackInfoMD5 ?: "")
        eventBuilder.flush()
        log(
            "protect crash id=${crashInfo.id} throwable=${formatThrowable(t)} message=${crashInfo.message}  md5=${crashInfo.stackInfoMD5}",
            false
        )
        return handleLooper(thread)
    }

    /**
     * When this returns early, the crash is swallowed. A thread without a looper then simply ends.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val protected = protectCrash(thread, throwable)
            if (protected) {
                return
            }
        } catch (e: Throwable) {
            log("throwable occurs on protect=" + formatThrowable(e))
            // In debug builds a missing module api is an init error; otherwise it is silently skipped.
            val api: NonFatalModuleApi? = if (AppContextHolder.isDebug) {
                ModuleApiRegistry.getModuleApi(NonFatalModuleApi::class.java)
                    ?: throw RuntimeException(
                        "get " + NonFatalModuleApi::class.java.simpleName + " before init, " +
                                "please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                try {
                    ModuleApiRegistry.getModuleApi(NonFatalModuleApi::class.java)
                } catch (e1: Throwable) {
                    null
                }
            }
            api?.report(e)
        }
        // Reached when protection declines or fails, so the previously installed handler still
        // sees the crash.
        log("not protect crash")
        previousHandler.uncaughtException(thread, throwable)
    }
}

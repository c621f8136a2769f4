/*
 * Base provider that passes emulator detection to EmulatorDetector, returns the stored app info,
 * runs a layered root check and starts advertising ID lookups on a background thread. isRooted
 * combines several checks: a build-tag or RootCheck test, a shell probe for su, RootBeer library
 * checks, and private versions of RootBeer's property, mount, su and native checks. It returns
 * true as soon as one of these reports root. The private shell-based checks read their output
 * through readCommandOutput and log their findings through RootBeer's logger.
 */
package com.dalveren.addon.application.impl

import android.content.Context
import android.os.Build
import com.scottyab.rootbeer.RootBeer
import com.scottyab.rootbeer.RootBeerNative
import com.dalveren.addon.application.ApplicationProvider
import com.dalveren.addon.application.proto.AppInfo2
import com.dalveren.addon.application.proto.ApplicationListener
import com.dalveren.libdeviceinfo.emulator.EmulatorDetector
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Arrays
import java.util.Scanner
import java.util.concurrent.Executors

abstract class ApplicationImpl(private val data: AppInfo2) : ApplicationProvider {
    override fun isEmulator(context: Context): Boolean = EmulatorDetector.isEmulator(context)

    override fun getData(): AppInfo2 = data

    override fun isRooted(context: Context): Boolean {
        val rootBeer = RootBeer(context)
        var isRootedSu = false
        try {
            val buildTags = Build.TAGS
            // Test-keys in the build tags or a positive RootCheck short-circuits to true and skips
            // the shell probe.
            isRootedSu = if ((buildTags != null && buildTags.contains("test-keys")) || RootCheck.check()) {
                true
            } else {
                var process: Process? = null
                try {
                    // Any output line from which counts as finding su. A missing binary or any
                    // Throwable gives false, and the process is destroyed either way.
                    process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                    val `in` = BufferedReader(InputStreamReader(process.inputStream))
                    val line = `in`.readLine()
                    line != null
                } catch (e: Throwable) {
                    false
                } finally {
                    process?.destroy()
                }
            }
        } catch (e: java.lang.Exception) {
            e.message
            isRootedSu = false
        }
        val rootManagementApkFiles: List<String> = ArrayList(Arrays.asList(*com.scottyab.rootbeer.Const.knownRootAppsPackages))
        val privateRootManagementSystemFiles: List<String> = ArrayList(Arrays.asList(*com.scottyab.rootbeer.Const.knownDangerousAppsPackages))
        // The operands run left to right and stop at the first true, so the later shell and native
        // checks run only when every earlier check returned false.
        return isRootedSu ||
                rootBeer.detectRootManagementApps() ||
                rootBeer.detectPotentiallyDangerousApps() ||
                rootBeer.checkForBinary("su") ||
                checkForDangerousProps() ||
                checkForRWPaths() ||
                detectTestKeys() ||
                checkSuExists() ||
                checkForRootNative() ||
                rootBeer.checkForBinary("magisk")
    }

    private fun detectTestKeys(): Boolean {
        val buildTags = Build.TAGS
        return buildTags != null && buildTags.contains("test-keys")
    }

    // Runs a shell command and returns its whole output split into lines, or null when it can't be read.
    private fun readCommandOutput(command: String): Array<String>? {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(command)
            val inputStream = process.inputStream
            if (inputStream != null) {
                // The \A delimiter makes next() return the whole stream as one token.
                // dropLastWhile removes trailing empty lines such as the one after a final
                // newline. Empty output throws NoSuchElementException, which becomes null.
                Scanner(inputStream).use { scanner -> scanner.useDelimiter("\\A").next()
                    .split("\n").dropLastWhile { it.isEmpty() }.toTypedArray() }
            } else {
                null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        } finally {
            process?.destroy()
        }
    }

    // Looks for system properties that are only set on debuggable or insecure builds.
    private fun checkForDangerousProps(): Boolean {
        val dangerousProps = HashMap<String, String>()
        dangerousProps["ro.debuggable"] = "1"
        dangerousProps["ro.secure"] = "0"
        val lines = readCommandOutput("getprop") ?: return false
        var result = false
        for (line in lines) {
            for (key in dangerousProps.keys) {
                // A line matches only when it contains both the key and the bracketed bad value,
                // as in a getprop line like [ro.secure]: [0]. Scanning continues after a match, so
                // every hit is logged.
                if (line.contains(key)) {
                    val badValue = "[" + dangerousProps[key] + "]"
                    if (line.contains(badValue)) {
                        val message = "$key = $badValue detected!"
                        com.scottyab.rootbeer.util.QLog.v(message)
                        result = true
                    }
                }
            }
        }
        return result
    }

    // Looks for system paths that are mounted writable.
    private fun checkForRWPaths(): Boolean {
        val lines = readCommandOutput("mount") ?: return false
        val sdkVersion = Build.VERSION.SDK_INT
        var result = false
        for (line in lines) {
            val args = line.split(" ").dropLastWhile { it.isEmpty() }
            // Lines with too few fields are skipped: at least 4 fields are needed up to API 23 and
            // 6 above it, matching the positions read below.
            if (sdkVersion <= 23 && args.size < 4 || sdkVersion > 23 && args.size < 6) {
                com.scottyab.rootbeer.util.QLog.e("Error formatting mount line: $line")
                continue
            }
            val mountPoint: String
            var mountOptions: String
            // Above API 23 the mount point is the third field and the options are the sixth. For
            // "/dev/block/dm-0 on /system type ext4 (ro,seclabel)", args[2] is /system and args[5]
            // is (ro,seclabel). Up to API 23 they are the second and fourth fields.
            if (sdkVersion > 23) {
                mountPoint = args[2]
                mountOptions = args[5]
            } else {
                mountPoint = args[1]
                mountOptions = args[3]
            }
            for (pathToCheck in com.scottyab.rootbeer.Const.pathsThatShouldNotBeWritable) {
                if (mountPoint.equals(pathToCheck, ignoreCase = true)) {
                    if (Build.VERSION.SDK_INT > 23) {
                        // Strips the parentheses so the options split into plain names; for
                        // example, (rw,seclabel) becomes rw and seclabel.
                        mountOptions = mountOptions.replace("(", "").replace(")", "")
                    }
                    for (option in mountOptions.split(",")) {
                        if (option.equals("rw", ignoreCase = true)) {
                            val message = "$pathToCheck path is mounted with rw permissions! $line"
                            com.scottyab.rootbeer.util.QLog.v(message)
                            result = true
                            // Leaves only the option loop, so the remaining paths and lines are
                            // still checked and logged.
                            break
                        }
                    }
                }
            }
        }
        return result
    }

    private fun checkSuExists(): Boolean {
        var process: java.lang.Process? = null
        return try {
            // Same probe as in isRooted, except that which is resolved from PATH rather than from
            // a fixed location.
            process = Runtime.getRuntime().exec(arrayOf<String>("which", "su"))
            val `in` = BufferedReader(InputStreamReader(process.getInputStream()))
            `in`.readLine() != null
        } catch (e: Throwable) {
            false
        } finally {
            if (process != null) process!!.destroy()
        }
    }

    // Asks the native library whether an su binary exists in any of the known paths.
    private fun checkForRootNative(): Boolean {
        // When the native library was not loaded, this check reports not rooted instead of calling
        // native code.
        if (!RootBeerNative().wasNativeLibraryLoaded()) {
            com.scottyab.rootbeer.util.QLog.e("We could not load the native library to test for root")
            return false
        }
        // Candidate directories are RootBeer's su paths plus every non-empty PATH entry. Each PATH
        // entry is normalised to end in exactly one slash, and exact duplicates are dropped. For
        // example, PATH "/sbin:/system/bin/" adds /sbin/ and /system/bin/.
        val paths = (com.scottyab.rootbeer.Const.suPaths.toList() + (System.getenv("PATH") ?: "").split(":").filter { it.isNotEmpty() }.map { it.removeSuffix("/") + "/" }).distinct()
        val checkPaths = Array(paths.size) { paths[it] + "su" }
        val rootBeerNative = RootBeerNative()
        return try {
            rootBeerNative.setLogDebugMessages(true)
            // A positive count from the native check means root. An UnsatisfiedLinkError is
            // reported as not rooted.
            rootBeerNative.checkForRoot(checkPaths) > 0
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    override fun fetchAdvertisingId(context: Context, listener: ApplicationListener) {
        // Each call creates its own single-thread executor. Calling shutdown still lets the
        // submitted task finish and then frees the thread. The listener is therefore called on
        // that background thread, not on the caller's thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(AdvertisingIdTask(context, listener))
        executor.shutdown()
    }
}

/*
 * Loads native libraries by name. A library comes from the app's native library directory when it
 * is there or blacklisted, and otherwise from a directory that Z7Extractor fills from a bundled
 * archive. Calls enter through wrapLoadLibrary or wrapFBLoadLibrary and go to innerLoad, which
 * extracts the archive if the target file is missing. innerLoad then calls loadWithRetry, which
 * calls loadWithDependencies. That step checks extracted files against the asset record by digest
 * and size and loads each file's DT_NEEDED dependencies first. Dependency lists are cached per
 * file name, and both entry points and innerLoad are synchronized on this object.
 */
package com.dalveren.app.pkgsize

import android.content.Context
import com.ixtefen.reactpush.util.FileUtils
import com.google.gson.Gson
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import com.facebook.soloader.MinElf
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.TimeLogger
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

object SoLoadWrapper {

    /**
     * 应用启动时间戳，用于计算 so 加载的耗时
     */
    var appStartTs = 0L

    val context: Context by lazy { ShopeeApplication.get().applicationContext }

    internal val compressedLibFile: File by lazy {
        compressedLibFileInit()
    }

    /**
     * 以压缩包的 md5 区分目录，压缩包更新后目录也随之更新
     */
    internal val decompressedDir: File by lazy {
        // The first read of this property hashes the whole archive, once per process.
        val md5 = Md5Util.getMd5(compressedLibFile)
        File(context.applicationInfo.dataDir, "decompressed_so/$md5")
    }

    val blackList: List<String> by lazy { blackListInit() }

    private val compressionRecord: Map<String, FileRecord> by lazy {
        val stream = context.assets.open("perf/so_compression_log.json")
        String(stream.use { it.readBytes() }, Charsets.UTF_8).apply { log("get compressionRecord content: $this") }.run {
            val list = Gson().fromJson<List<FileRecord>>(this)
            // When several records share a digest, only the first one is kept.
            list.groupBy { it.md5 }.mapValues { it.value.first() }
        }
    }

    /**
     * Keyed by file name only, so two files with the same name in different directories share one
     * cached dependency list.
     */
    private val dependenciesMap = ConcurrentHashMap<String, List<File>>()

    /**
     * 解压目录和系统 so 目录下的所有文件
     */
    private val getAllSoList: List<File> by lazy {
        // This list is built once on first use, and a directory that is missing or cannot be
        // listed adds nothing.
        val fileList = mutableListOf<File>()
        (decompressedDir.listFiles())?.let { array ->
            fileList.addAll(array.toList())
        }
        (File(context.applicationInfo.nativeLibraryDir).listFiles())?.let { array ->
            fileList.addAll(array.toList())
        }
        fileList
    }

    /**
     * 校验 file 在 json 中是否存在，且大小对应，即是否是可信的
     * @return true 表示安全，false 表示是来路不明的文件。
     */
    private fun checkFile(file: File): Boolean {
        val md5 = Md5Util.getMd5(file)
        val record = compressionRecord[md5]
        if (record == null) {
            log("${"SoLoadWrapper Can not find the file"}${file.name} with md5 $md5 in json")
            return false
        }
        // A known digest with a different length is still rejected.
        val validated = record.size == file.length()
        log("${"SoLoadWrapper $validated to checkFile"} ${file.name} with md5 $md5, $record , in ${context.applicationInfo.nativeLibraryDir}")
        return validated
    }

    private fun ensureCompressedLibExist() {
        if (compressedLibFile.exists()) {
            return
        }

        // The message lists the archive's parent and grandparent directories to help find where it
        // should be.
        throw UnsatisfiedLinkError(
            StringBuilder("SoLoadWrapper Failed to find the compressed lib file $compressedLibFile,")
                .append(" parent files:").append(compressedLibFile.parentFile?.listFiles()?.toList()).append(",")
                .append(" parent of parent files:").append(compressedLibFile.parentFile?.parentFile?.listFiles()?.toList())
                .toString()
        )
    }

    private fun getSystemLibFile(name: String) = File(context.applicationInfo.nativeLibraryDir, "lib$name.so")

    /**
     * 从解压目录中加载 lib${name}.so, 如果 ${name} 在黑名单中或存在于系统目录中，
     * 直接使用系统方法加载
     */
    @Synchronized
    private fun innerLoad(name: String): Boolean {
        // Blacklist entries are full file names, so the name "foo" is matched as "libfoo.so".
        val inBlack = blackList.contains("lib$name.so")
        if (inBlack || getSystemLibFile(name).exists()) {
            System.loadLibrary(name)
            return true
        }
        val targetLibFile = File(decompressedDir, "lib$name.so")
        // 文件夹下有可用的 so
        if (targetLibFile.exists()) {
            return loadWithRetry(targetLibFile)
        }
        // 确认压缩包存在
        ensureCompressedLibExist()
        // If this archive's directory already exists but lacks the library, the archive is
        // extracted again. A library still absent after extraction is treated as missing.
        return TimeLogger.measure("SoLoadWrapper unzip action") {
            unzip(compressedLibFile, decompressedDir)
        }.also {
            if (it != true) {
                throw RuntimeException("SoLoadWrapper Failed to unzip $compressedLibFile to $decompressedDir")
            }
        }.let {
            if (!targetLibFile.exists()) {
                throw UnsatisfiedLinkError("SoLoadWrapper Failed to find so lib${name}.so")
            }
            loadWithRetry(targetLibFile)
        }
    }

    private fun loadWithDependencies(file: File): Boolean {
        if (file.absolutePath.startsWith(context.applicationInfo.nativeLibraryDir)) {
            // Strips the three-character prefix and suffix, so libabc.so becomes abc for
            // System.loadLibrary.
            val shortName = file.name.substring(3, file.name.length - 3)
            System.loadLibrary(shortName)
            return true
        }
        // 解压得到的，才需要校验。
        if (file.absolutePath.startsWith(decompressedDir.absolutePath)) {
            // 如果 so 文件在记录中不存在，或者大小不一致，不继续执行
            if (!checkFile(file)) { // important,make file is secure
                val md5 = Md5Util.getMd5(file)
                throw IllegalArgumentException("SoLoadWrapper Failed to validate the file ${file.name}, md5: $md5")
            }
        }

        // 先加载依赖的 so
        val denpendencies: List<File> = dependenciesMap[file.name] ?: run {
            // DT_NEEDED entries are file names, matched against files in both directories; needed
            // names found in neither directory are dropped.
            val list = MinElf.extract_DT_NEEDED(file).reversed()
            val deps = getAllSoList.filter { list.contains(it.name) }.toMutableList()
            // 加载 deps 中so 的 init.so 文件
            deps.addAll(
                0,
                deps.flatMap {
                    // For a dependency /x/libfoo.so it tries /x/libfoo_init.so and
                    // /x/libfooinit.so, and those that exist are put at the front so they load
                    // first.
                    listOf(
                        "${it.absolutePath.substring(
                            0,
                            it.absolutePath.lastIndexOf(
                                "."
                            )
                        )}_init.so",
                        "${it.absolutePath.substring(0, it.absolutePath.lastIndexOf("."))}init.so"
                    )
                }.map { File(it) }.filter { it.exists() }
            )
            // 去掉重复的自己
            deps.filter { it.absolutePath != file.absolutePath }.also {
                // The cached and returned list leaves out the file itself.
                dependenciesMap[file.name] = it
            }
        }
        log("loadWithDependencies ${file.absolutePath} and get dependencies: ${denpendencies.joinToString {
            it.name
        }}")
        // map calls loadWithDependencies on every dependency before checking the results, so one
        // failure does not stop the rest. A false from any dependency makes this call return false
        // even when this file loads, which leads to a retry.
        val noNeedRetry = denpendencies.map { loadWithDependencies(it) }.all { it }

        log("loadWithDependencies start load so: ${file.absolutePath}")
        try {
            System.load(file.absolutePath)
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            log("Failed to load so ${file.absolutePath}")
            // Failure is returned as false, not thrown, so that loadWithRetry can try again.
            return false
        }
        log("loadWithDependencies success to load so: ${file.absolutePath}")

        return noNeedRetry
    }

    private fun loadWithRetry(targetLibFile: File): Boolean {
        var lastResult = loadWithDependencies(targetLibFile)
        // Allows up to three retries after the first attempt. For example, if the second retry
        // succeeds, countDown goes from 3 to 2 to 1 and the log reports 3 - 1 = 2 retries; if
        // every attempt fails, countDown ends at -1 and the error is thrown.
        var countDown = 3
        while (!lastResult && countDown-- > 0) {
            log("loadWithRetry $countDown for ${targetLibFile.absolutePath}")
            lastResult = loadWithDependencies(targetLibFile)
        }
        if (!lastResult) {
            throw UnsatisfiedLinkError("Still failed to load ${targetLibFile.absolutePath} after retry")
        }
        log("loadWithRetry result success: $lastResult, retried ${3 - countDown} times for ${targetLibFile.absolutePath}")
        return lastResult
    }

    /**
     * 提前解压 so 到目标位置
     */
    @JvmStatic
    fun preload() {
        val targetDir = decompressedDir
        // Extracts only when the digest-named directory does not exist yet; an existing directory
        // is left as it is.
        if (!targetDir.exists()) {
            try {
                FileUtils.delete(targetDir)
            } catch (e: Exception) {
            }

            val success = unzip(compressedLibFile, targetDir)
            if (!success) {
                throw RuntimeException("failed to unzip $compressedLibFile to $targetDir")
            }
        }
    }

    /**
     * Deletes and recreates targetDir, runs the extractor, and returns whatever the success flag
     * holds when extractFile returns; only onSucceed sets it to true.
     */
    internal fun unzip(sourceFile: File, targetDir: File): Boolean {
        val latch = CountDownLatch(1)
        val isSuccess = AtomicBoolean(false)
        try {
            FileUtils.delete(targetDir)
        } catch (e: Exception) {
        }
        targetDir.mkdirs()
        Z7Extractor.extractFile(
            sourceFile.absolutePath,
            targetDir.absolutePath,
            object : IExtractCallback {
                override fun onProgress(name: String, size: Long) {
                }

                override fun onError(errorCode: Int, message: String) {
                    log("SoLoadWrapper extractFile $sourceFile onError, errorCode :$errorCode, message :$message")
                    isSuccess.set(false)
                }

                override fun onStart() {
                    log("SoLoadWrapper extractFile $sourceFile onStart")
                }

                override fun onSucceed() {
                    log("SoLoadWrapper extractFile $sourceFile onSucceed")
                    isSuccess.set(true)
                    latch.countDown()
                }

                override fun onGetFileNum(fileNum: Int) {
                }
            }
        )
        return isSuccess.get()
    }

    /**
     * 加载 so，总是返回 true
     */
    @JvmStatic
    @Synchronized
    fun wrapFBLoadLibrary(name: String): Boolean {
        // innerLoad's result is ignored: failures surface as exceptions, so a normal return is
        // always true.
        TimeLogger.measure("SoLoadWrapper wrapLoadLibrary $name after ${System.currentTimeMillis() - appStartTs}ms") {
            innerLoad(name)
        }
        return true
    }

    @JvmStatic
    @Synchronized
    fun wrapLoadLibrary(name: String) {
        // Same as wrapFBLoadLibrary, for callers that need no return value.
        TimeLogger.measure("SoLoadWrapper wrapLoadLibrary $name after ${System.currentTimeMillis() - appStartTs}ms") {
            innerLoad(name)
        }
    }
}

/*
 * Uploads report payloads that were saved as .json files in a cache directory, and deletes each
 * file once the reporter answers DELIVERED or FAILURE. Subclasses supply the directory, the
 * reporter and the conversion from file text to ReportableData, and canReport can turn reporting
 * off. install schedules one full sweep, and reportAllExistsData walks the directory and hands
 * each .json file to reportData, which reads the file and sends it from a coroutine. All file
 * reads and deletions go through the shared fileLock, which is reentrant, so the sweep can call
 * reportData while it already holds the lock.
 */
package com.dalveren.luban.module.portal

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.safelyRead
import com.dalveren.filepreview.walkFiles
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.threads.runDelayed
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class BasePortalModule : LubanModule {

    companion object {
        private const val TAG = "BasePortalModule"
    }

    abstract fun fileCacheDir(): CacheDir2

    abstract fun reporter(): Reporter

    abstract fun createInfo(content: String): ReportableData

    open fun canReport(): Boolean = true

    /**
     * This lock must stay reentrant: reportAllExistsData holds it while reportData locks it again
     * on the same thread, and a non-reentrant lock would deadlock there.
     */
    val fileLock: Lock by lazySynchronized { ReentrantLock() }

    /**
     * fileCacheDir() runs once, on first access, and every later use shares that directory.
     */
    val fileMgr: CacheDir2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { fileCacheDir() }

    override fun taskFactory(): TaskFactory? = null

    override fun taskFactories(): List<TaskFactory>? = null

    override fun install() {
        if (canReport()) {
            // The sweep is posted through runDelayed with 10000 as the delay instead of running
            // inside install, and canReport is checked again when it fires.
            runDelayed(Runnable {
                reportAllExistsData()
            }, 10000)
        }
    }

    fun reportAllExistsData() {
        if (canReport()) {
            fileLock.withLock {
                fileMgr.toFile().walkFiles()
                    .filter { it.name.endsWith(".json") }
                    .forEach { file ->
                        reportData(file)
                    }
            }
        }
    }

    protected fun removeFile(file: File) {
        fileLock.withLock {
            try {
                file.delete()
            } catch (e: Throwable) {
                LubanLogger.error(TAG, e, "removeFile ${file.path} failed ")
            }
        }
    }

    fun reportData(file: File?) {
        // A null file or a name without the .json suffix is ignored, which matches the filter the
        // sweep uses.
        if (canReport() && file != null && file.name.endsWith(".json")) {
            LubanLogger.info(TAG, "report file path->${file.path} ")
            fileLock.withLock {
                safelyRead(file) { reader ->
                    try {
                        val stringBuilder = StringBuilder()
                        reader.lineSequence().forEach(stringBuilder::append)
                        val json = stringBuilder.toString()
                        val reportableData = createInfo(json)
                        stringBuilder.setLength(0)
                        // The upload runs outside the lock. The read finishes under fileLock, but
                        // the coroutine may finish later, so removeFile takes the lock again
                        // itself.
                        GlobalScope.launch {
                            val status = reporter().report(reportableData, 100)
                            // DELIVERED and FAILURE both delete the file; any other status keeps
                            // it on disk for a later sweep.
                            if (ReportResult.DELIVERED == status || ReportResult.FAILURE == status) {
                                LubanLogger.info(TAG, "reportExistsData status is $status and remove file ${file.path}")
                                removeFile(file)
                            } else {
                                LubanLogger.info(TAG, "reportExistsData status is $status")
                            }
                        }
                    } catch (e: OutOfMemoryError) {
                        // OutOfMemoryError and IOException leave the file in place so a later
                        // sweep can retry; only the generic Throwable branch below deletes it.
                        LubanLogger.error(TAG, e, "Encountered OOM delivering payload, falling back to persist on disk")
                    } catch (e: IOException) {
                        LubanLogger.error(TAG, e, "IOException encountered in request")
                    } catch (e: Throwable) {
                        LubanLogger.error(TAG, e, "Unexpected error delivering payload")
                        removeFile(file)
                    }
                }
            }
        }
    }
}

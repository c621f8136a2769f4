/*
 * Schedules chunked file uploads and records how each piece ends. executeUploadTasks starts one
 * coroutine per piece on a lazily built thread pool. Each coroutine reads its slice of the source
 * file, copies it to the cache in debug builds, and hands it to UploadPartRequest for up to five
 * attempts. The manager is also the UploadListener that UploadPartRequest calls back into; both
 * callbacks persist the piece through TaskInfoUpdater. When the last piece of a file completes,
 * its rows and source file are removed.
 */
package com.dalveren.luban.upload

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.koom.KoomFileListenerMgr
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.file.FileUtils2
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoUpdater
import com.dalveren.luban.module.memoryleak.upload.listener.UploadListener
import com.dalveren.luban.upload.data.UploadTaskInfo
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal object UploadManager : UploadListener {

    private const val TAG = "UPLOAD_UploadManager"
    private const val UPLOAD_TASK_TAG = "UPLOAD_UploadTask"

    /**
     * Neither the pool nor the scope exists until the first upload; reading the scope's value also
     * builds the pool.
     */
    private val uploadExecutorLazy = lazy(UploadExecutorFactory)
    private val uploadScopeLazy = lazy(UploadScopeFactory)

    override fun incrementRetryCount(uploadTaskInfo: UploadTaskInfo) {
        uploadTaskInfo.retryCount++
        TaskInfoUpdater.update(uploadTaskInfo)
    }

    override fun onPieceUploaded(uploadTaskInfo: UploadTaskInfo) {
        LubanLogger.debug(TAG, "piece upload succeed, index: " + uploadTaskInfo.partIndex)
        uploadTaskInfo.isCompleted = true
        TaskInfoUpdater.update(uploadTaskInfo)
        val fileKey = uploadTaskInfo.fileKey
        // Completion is judged from the stored rows for this fileKey, read after this piece's own
        // row is saved; all() on an empty result is true.
        val taskInfos = TaskInfoUpdater.taskTable.queryByFileKey(fileKey)
        val allPiecesUploadCompleted = taskInfos.all { it.isCompleted }
        if (allPiecesUploadCompleted) {
            TaskInfoUpdater.taskTable.deleteByFileKey(fileKey)
            FileUtils2.deleteFileIfExists(FileUtils2.toFileOrNull(uploadTaskInfo.filePath))
            KoomFileListenerMgr.onFinish(fileKey)
        }
    }

    fun executeUploadTasks(piecesList: List<UploadTaskInfo>) {
        runCatching {
            // runCatching only covers building the scope and launching, not failures inside the
            // coroutines; each piece gets its own child coroutine.
            uploadScopeLazy.value.launch {
                piecesList.forEach { uploadTaskInfo ->
                    launch {
                        val uploadContext = UploadContext(uploadTaskInfo, this@UploadManager)
                        val taskInfo = uploadContext.taskInfo
                        val file = File(taskInfo.filePath)
                        val offset = taskInfo.partStartPos

                        // read one slice of the file starting at the part's offset
                        var sliceData: ByteArray? = null
                        if (file.exists()) {
                            // At most 512 KiB is read in one call from partStartPos, whatever
                            // partSize is. A short read is trimmed, so 200,000 bytes read gives a
                            // 200,000-byte copy. A read at or past the end of the file yields
                            // null.
                            val buffer = ByteArray(512 * 1024)
                            var randomAccessFile: RandomAccessFile? = null
                            try {
                                randomAccessFile = RandomAccessFile(file, "r")
                                randomAccessFile.seek(offset)
                                val read = randomAccessFile.read(buffer)
                                sliceData = when {
                                    read == -1 -> null
                                    read != buffer.size -> buffer.copyOf(read)
                                    else -> buffer
                                }
                            } catch (e: IOException) {
                                LubanLogger.info(UPLOAD_TASK_TAG, "getSliceData, err: " + e.message)
                            } finally {
                                randomAccessFile?.close()
                            }
                        } else {
                            LubanLogger.warn(UPLOAD_TASK_TAG, "getSliceData, file not exist")
                        }

                        LubanLogger.debug(UPLOAD_TASK_TAG, "uploadTaskInfo: $taskInfo")
                        // Debug builds keep each slice under externalCacheDir/<fileKey>/, named by
                        // its 1-based piece number, so partIndex 0 becomes 1.part; failures here
                        // are only logged and the upload goes on.
                        if (AppContextHolder.isDebug) {
                            runCatching {
                                val appContext = AppContextHolder.context!!
                                val partDir = File(appContext.externalCacheDir, taskInfo.fileKey)
                                if (!partDir.exists()) {
                                    partDir.mkdirs()
                                }
                                val partFile = File(partDir, "${taskInfo.partIndex + 1}.part")
                                partFile.createNewFile()
                                LubanLogger.debug(UPLOAD_TASK_TAG, "partFilePath: " + partFile.path)
                                FileUtils2.copyStreamToFile(partFile, ByteArrayInputStream(sliceData))
                            }.onFailure {
                                LubanLogger.error(UPLOAD_TASK_TAG, "err: $it")
                            }
                        }

                        if (sliceData != null) {
                            val uploadPartRequest = UploadPartRequest(uploadContext, sliceData)
                            var retryTimes = 0
                            // invoke returns once it has launched its request coroutine, so only
                            // exceptions raised while launching reach this catch. retryTimes is
                            // incremented before the check, so invoke runs at most five times.
                            while (true) {
                                try {
                                    uploadPartRequest.invoke()
                                    break
                                } catch (e: Throwable) {
                                    LubanLogger.warn(UPLOAD_TASK_TAG, "request error: $e")
                                    if (++retryTimes >= 5) {
                                        LubanLogger.error(UPLOAD_TASK_TAG, " request failed to complete, cause = $e")
                                        break
                                    }
                                }
                            }
                        } else {
                            LubanLogger.error(UPLOAD_TASK_TAG, "run: getSliceData() failed")
                        }
                    }
                }
            }
        }.onFailure {
            LubanLogger.error(TAG, "executeUploadTasks, err msg: $it")
        }
    }

    private object UploadExecutorFactory : () -> ThreadPoolExecutor {
        override fun invoke(): ThreadPoolExecutor {
            val keepAliveTimeFlag = 1000 * 60 * 1   // 1 min
            // With a core size of 0, ThreadPoolExecutor queues work before adding threads. A
            // single worker therefore runs tasks until the 10000-slot queue is full, and only then
            // are more threads started, up to 10. Idle threads exit after one minute, so the pool
            // can shrink back to zero.
            val threadPoolExecutor = ThreadPoolExecutor(
                0, // corePoolSize
                10, // max threadNum can be executed simultaneously
                keepAliveTimeFlag.toLong(), // expired if idle time exceeds set value
                TimeUnit.MILLISECONDS,
                ArrayBlockingQueue(10000)
            )
            return threadPoolExecutor
        }
    }

    private object UploadScopeFactory : () -> CoroutineScope {

        override fun invoke(): CoroutineScope {
            val uploadExecutor = uploadExecutorLazy.value
            // Coroutines launched in this scope run on the upload pool's threads.
            return CoroutineScope(uploadExecutor.asCoroutineDispatcher())
        }
    }
}

/*
 * Writes log entries to rotating log files on a single background worker thread. handle, upload
 * and flush only put jobs on an unbounded queue. The first of those calls starts the worker, which
 * takes jobs in order and groups consecutive writes into batches. For each batch it may trim the
 * log directory, picks or creates the current file, and formats each entry as JSON. It then
 * encrypts the entry with AES-GCM and appends it as one Base64 line. The LoggerConfig preferences
 * carry the last cleanup time and the current file name between runs.
 */
package com.dalveren.splogger.handler

import android.os.SystemClock
import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.splogger.LogFileManager
import com.dalveren.splogger.SploggerConfig
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LoggerConfig
import com.dalveren.splogger.encrypt.CryptoConstants
import com.dalveren.splogger.extension.ByteCountingOutputStream
import com.dalveren.splogger.formatter.LogJsonFormatter
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class LogToFileHandler(private val config: LoggerConfig) : LogHandler2 {
    /**
     * Set once, under the lock, by the first enqueue; it is volatile so that later callers skip
     * the lock once they see true.
     */
    @Volatile
    private var started = false
    /**
     * Built on first use, which always happens on the worker thread.
     */
    private val fileManager = lazy { LogFileManager(config) }
    /**
     * Unbounded, so offer never rejects a job; in this code the worker is its only consumer.
     */
    private val queue: LinkedBlockingQueue<Job> = LinkedBlockingQueue()
    private val formatter = LogJsonFormatter(config)

    private sealed class Job {
        data class WriteLog(val log: Log) : Job()
        data class UploadLog(val allowReject: Boolean, val callback: SploggerConfig.UploadCallback) : Job()
        object CleanUp : Job()
    }

    /**
     * Writes nothing itself; it queues a directory trim that runs after every job queued before
     * it.
     */
    override fun flush() {
        enqueue(Job.CleanUp)
    }

    override fun upload(allowReject: Boolean, callback: SploggerConfig.UploadCallback) {
        enqueue(
            Job.UploadLog(
                allowReject,
                callback
            )
        )
    }

    override fun handle(data: Log) {
        enqueue(Job.WriteLog(data))
    }

    /**
     * Double-checked start: at most one worker thread is created, even when several threads
     * enqueue at the same time.
     */
    private fun enqueue(job: Job) {
        if (!started) {
            synchronized(this) {
                if (!started) {
                    started = true
                    val thread = Thread { LogWorkerLoop() }
                    thread.name = "SPLogger"
                    thread.start()
                }
            }
        }
        queue.offer(job)
    }

    /**
     * Loops forever. take blocks while the queue is empty. Any Throwable from a job is printed and
     * the loop moves on, so the failing job is dropped.
     */
    private fun LogWorkerLoop() {
        while (true) {
            try {
                val job = queue.take()
                when (job) {
                    is Job.UploadLog -> {
                        fileManager().uploadLogs(job.allowReject, job.callback)
                    }
                    is Job.CleanUp -> {
                        fileManager().trimLogDir()
                    }
                    is Job.WriteLog -> {
                        val first = job
                        // Gather queued writes into one batch; wait once for more if the queue is empty
                        val batch: MutableList<Job.WriteLog> = mutableListOf(first)
                        // Example with batchSize 10 and a flush interval of 1000 ms: with three
                        // writes queued, the first is taken and two more are polled. The queue is
                        // then empty, so the worker sleeps one second and, if nothing arrived,
                        // writes a batch of three.
                        while (batch.size < config.batchSize) {
                            val peeked = queue.peek()
                            when {
                                // peek followed by poll returns the same element, because this
                                // thread is the only consumer.
                                peeked is Job.WriteLog -> {
                                    batch.add(queue.poll() as Job.WriteLog)
                                    continue
                                }
                                peeked == null -> {
                                    // SystemClock.sleep ignores interrupts, and the whole worker
                                    // pauses, so upload or cleanup jobs queued meanwhile also
                                    // wait.
                                    SystemClock.sleep(config.flushIntervalMillis)
                                    if (queue.peek() == null) {
                                        break
                                    } else continue
                                }
                                else -> {
                                    // A job that is not a write ends the batch, so writes queued
                                    // before an upload or trim are stored first.
                                    break
                                }
                            }
                        }
                        writeBatch(batch)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun writeBatch(jobs: List<Job.WriteLog>) {
        if (jobs.isNotEmpty()) {
            val manager = fileManager()
            // If readLong returns the default, the difference is 0 and no trim runs. Example: with
            // a 7-day interval and a stored time 8 days old, the new time is saved first and then
            // the directory is trimmed.
            val cleanUpCheckTime = System.currentTimeMillis()
            val sinceLastCleanUp = cleanUpCheckTime -
                manager.readLong(config.preferences, "LAST_CLEAN_UP_PREF_KEY", cleanUpCheckTime)
            if (sinceLastCleanUp > config.cleanUpIntervalMillis) {
                config.preferences.edit().putLong("LAST_CLEAN_UP_PREF_KEY", cleanUpCheckTime).apply()
                manager.trimLogDir()
            }

            // Yields "dummy" before any file name is stored; a stored null becomes an empty
            // string.
            val lastEditFile: String = config.preferences.getString("LAST_EDIT_FILE_PREF_KEY", "dummy") ?: ""
            val storageOptions = LogFileManager.storageOptions
            val editFile = config.fileStorage.getLocalFile(manager.resolveLogPath(lastEditFile), storageOptions)
            // Log file names have the form "<timestamp>-<appVersionName>.log"
            val editFileVersion = editFile.nameWithoutExtension.split("-", limit = 2).getOrNull(1) ?: ""

            val currentTimestamp = System.currentTimeMillis()
            // The current file is kept only if it exists, is under maxFileSize, was modified
            // within maxFileAgeMillis, and was written by the same app version. Split with limit 2
            // keeps a version such as "2.0-beta" whole, so "123-2.0-beta.log" matches it.
            val nextEditFile = if (editFile.exists() &&
                editFile.length() < (config.maxFileSize) &&
                (editFile.lastModified() + (config.maxFileAgeMillis)) >= currentTimestamp &&
                editFileVersion == (config.appVersionName)
            ) {
                lastEditFile
            } else {
                val nextFile = "${System.currentTimeMillis()}-${config.appVersionName}.log"
                config.preferences.edit().putString("LAST_EDIT_FILE_PREF_KEY", nextFile).apply()
                nextFile
            }

            val fs = config.fileStorage
            val relativePath = manager.resolveLogPath(nextEditFile)
            // fetchFile runs only when storage does not report the file yet, before the stream is
            // opened.
            if (!fs.hasFile(relativePath, storageOptions)) {
                fs.fetchFile(relativePath, storageOptions)
            }
            val result = fs.openOutputStream(relativePath, storageOptions, true)
            // On any other result the whole batch is dropped and no listener is called.
            if (result is Result2.Success) {
                val outputStream = result.result

                outputStream.bufferedWriter().use { writer ->
                    for (job in jobs) {
                        val log = job.log
                        val dataFormatter = config.formatters[log.tag]
                        // Formatter output must parse as JSON; if formatting or parsing throws,
                        // the entry falls back to Gson serialization of the whole Log.
                        var logJson: String = if (dataFormatter != null) {
                            try {
                                val element = JsonParser().parse(dataFormatter.format(log.data))
                                formatter.gson.toJson(formatter.obtainLogJsonObject(element, log))
                            } catch (e: Throwable) {
                                formatter.gson.toJson(log)
                            }
                        } else {
                            formatter.gson.toJson(log)
                        }
                        // Size comes from encoding the JSON through an OutputStreamWriter into a
                        // counting stream, so it is a byte count in the default charset, not a
                        // character count.
                        val os = ByteCountingOutputStream()
                        OutputStreamWriter(os).buffered().use { writer ->
                            writer.write(logJson)
                        }
                        val size = os.bytesWritten
                        // A threshold below 1 disables the check. Example: with a threshold of
                        // 1000 and a 1500-byte record, the data becomes
                        // {"error":"large-transaction"}, while tag, timestamp and thread id are
                        // kept.
                        if (config.largeTransactionBytes >= 1L && size >= config.largeTransactionBytes) {
                            val errorData = JsonObject().apply { addProperty("error", "large-transaction") }
                            logJson = formatter.gson.toJson(formatter.obtainLogJsonObject(errorData, log))
                        }
                        // The first read runs the key initializer on this worker thread; the AES
                        // key is then derived again for every record.
                        val secretKey = config.secretKey.value
                        // AES-GCM with a key derived from the SHA-256 hash of the secret key
                        val encodedLog = try {
                            // SHA-256 yields 32 bytes, so the key is 256-bit AES. The Base64
                            // output (ciphertext plus GCM tag, no line breaks) fits on one line.
                            val digest = MessageDigest.getInstance("SHA-256")
                            val keyBytes = secretKey.toByteArray(Charsets.UTF_8)
                            digest.update(keyBytes, 0, keyBytes.size)
                            val keySpec = SecretKeySpec(digest.digest(), "AES")
                            val plainBytes = logJson.toByteArray(Charsets.UTF_8)
                            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(CryptoConstants.IV))
                            Base64.encodeToString(cipher.doFinal(plainBytes), Base64.NO_WRAP)
                        } catch (e: UnsupportedEncodingException) {
                            // Only this exception is wrapped. Any exception leaving this block
                            // aborts the rest of the batch and reaches the worker loop's catch.
                            throw GeneralSecurityException(e)
                        }
                        // Each record ends with a unit separator followed by a newline
                        writer.appendLine(encodedLog + '\u001F')
                        // Fires once the record is in the buffered writer, before the final flush
                        // to storage.
                        log.listener?.run { onSuccess() }
                    }
                    // use then closes the writer and with it the storage output stream.
                    writer.flush()
                }
            }
        }
    }

    private fun fileManager() = fileManager.value
}

package com.dalveren.app.manager.file

import com.ixtefen.android.appkit.logging.Logger2
import com.renvemex.network.file.client.ClientPool
import com.renvemex.network.file.client.ImageUploadClient
import com.renvemex.network.file.client.ImageUploadTask
import com.renvemex.network.file.client.TransferListener
import com.renvemex.network.file.scheduler.SchedulerTask
import com.renvemex.network.thread.WorkerHandler
import java.net.URI
import java.util.ArrayDeque
import java.util.UUID

/**
 * Uploads files to the file servers over their TCP sessions. The sessions are pooled per host and
 * port; an upload waits while every session is busy and starts when one is done.
 */
object FileTransferManager {

    /** Answers an upload that is given up before it was sent. */
    private const val ERROR_UPLOAD = 34

    /** Milliseconds an upload may wait for each answer of the server. */
    private const val TIMEOUT = 30000

    @JvmField
    val scheduler = UploadScheduler()

    /** Uploads the file at filePath as fileName to serverUrl ("host:port"); listener gets the outcome. */
    fun startUpload(serverUrl: String, fileName: String, filePath: String, token: String, chunkSize: Int, listener: TransferListener) {
        val address = parseAddress(serverUrl)
        if (address == null) {
            Logger2.w("upload of %s: no server in %s", fileName, serverUrl)
            listener.onError(ERROR_UPLOAD)
            return
        }
        val task = ImageUploadTask(fileName, TIMEOUT, UUID.randomUUID().toString(), filePath, token, chunkSize, listener)
        if (!task.loadFile()) {
            Logger2.w("upload of %s: cannot read %s", fileName, filePath)
            listener.onError(ERROR_UPLOAD)
            return
        }
        scheduler.submit(Upload(address.first, address.second, task))
    }

    private fun parseAddress(serverUrl: String): Pair<String, Int>? {
        return try {
            val uri = URI(if (serverUrl.contains("://")) serverUrl else "tcp://$serverUrl")
            if (uri.host == null || uri.port < 0) null else Pair(uri.host, uri.port)
        } catch (e: Exception) {
            null
        }
    }

    class Upload(val host: String, val port: Int, val task: ImageUploadTask)

    /** Starts each upload on a free session of its server, and the waiting ones as sessions free up. */
    class UploadScheduler : SchedulerTask {
        @JvmField
        val sessionStore = ClientPool(4)

        private val pending = ArrayDeque<Upload>()

        fun submit(upload: Upload) {
            synchronized(this) {
                if (!tryStart(upload)) {
                    pending.add(upload)
                }
            }
        }

        override fun onTaskFinished() {
            synchronized(this) {
                val iterator = pending.iterator()
                while (iterator.hasNext()) {
                    if (tryStart(iterator.next())) {
                        iterator.remove()
                    }
                }
            }
        }

        private fun tryStart(upload: Upload): Boolean {
            val session = sessionStore.acquire(upload.host, upload.port) ?: return false
            val client = ImageUploadClient(session, this)
            client.task = upload.task
            val handler = session.connect(client)
            client.handler = handler
            (handler as WorkerHandler).obtainMessage(WorkerHandler.CONNECT).sendToTarget()
            return true
        }
    }
}

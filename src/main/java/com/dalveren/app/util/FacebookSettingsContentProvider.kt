/*
 * Content provider used for its onCreate hook, which at startup gives the Facebook SDK a shared
 * thread pool unless the install lacks required splits. The pool is built once in the companion
 * object with a bounded queue and numbered threads, and the data methods are stubs.
 */
package com.dalveren.app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.facebook.FacebookSdk
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

class FacebookSettingsContentProvider : ContentProvider() {
    companion object {
        /**
         * Clamps processors minus one into 2..4: 8 cores give min(7, 4) = 4, and 2 cores give
         * max(2, 1) = 2.
         */
        val CORE_POOL_SIZE: Int =
            max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4))
        val MAXIMUM_POOL_SIZE: Int = Runtime.getRuntime().availableProcessors() * 2 + 1
        const val KEEP_ALIVE = 30
        /**
         * ThreadPoolExecutor adds threads beyond the core size only once these 128 slots are full,
         * up to MAXIMUM_POOL_SIZE (17 on 8 cores); past that, submissions are rejected.
         */
        private val POOL_WORK_QUEUE: BlockingQueue<Runnable> = LinkedBlockingQueue(128)
        private val THREAD_FACTORY: ThreadFactory = AsyncTaskThreadFactory()
        private val EXECUTOR = ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE.toLong(),
            TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY
        )

        init {
            // Core threads also exit after 30 idle seconds, so the pool can shrink to zero
            // threads.
            EXECUTOR.allowCoreThreadTimeOut(true)
        }
    }

    override fun onCreate(): Boolean {
        // Returns false with no executor set when there is no context or a required split is
        // missing.
        context?.let {
            // skip the setup when the app was installed without its required splits
            if (!MissingSplitsManagerFactory.create(it).isMissingRequiredSplits()) {
                FacebookSdk.setExecutor(EXECUTOR)
                return true
            }
            return false
        }
        return false
    }

    private class AsyncTaskThreadFactory : ThreadFactory {
        /**
         * Numbering starts at 1, so names read "FB-AsyncTask #1", "#2" and so on, and the atomic
         * counter keeps numbers unique across threads.
         */
        private val threadCount = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "FB-AsyncTask #${threadCount.getAndIncrement()}")
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}

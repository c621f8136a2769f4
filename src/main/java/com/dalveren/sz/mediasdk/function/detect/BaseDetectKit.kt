/*
 * Runs detect tasks for media resources on a worker thread that starts lazily, and tracks every
 * kit so all of them can be released together. submit builds a task through an optional
 * interceptor or through createTask, and lets processTask see it. It then records the task in a
 * weak list and queues it to DetectHandler, which calls execute on the worker looper. The worker
 * thread and its handler are created only when submit first reaches the queue step. workerStarted
 * lets release and destroy avoid starting a thread just to stop it. destroy marks the kit
 * released, so submit refuses new work, and runs release after messages already queued.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.ImageMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.VideoMediaResource
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.function.detect.task.ImageDetectTask
import com.dalveren.sz.mediasdk.function.detect.task.VideoDetectTask
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

open class BaseDetectKit(protected val handler: Handler = Handler(Looper.getMainLooper())) {
    companion object KitCompanion {
        /**
         * Weak references, so a kit that is never released can still be collected; cleared entries
         * are pruned in release.
         */
        private val kitList = CopyOnWriteArrayList<WeakReference<BaseDetectKit>>()

        fun releaseAll() {
            val allKits = LinkedList(kitList)
            kitList.clear()
            allKits.forEach { it.get()?.release() }
        }
    }

    // worker thread on which detect tasks run
    private val handlerThread: HandlerThread by lazy {
        HandlerThread("SSZHumanDetectKit").apply { start() }
    }

    private val workHandler by lazy {
        DetectHandler(this, handlerThread.looper).also { workerStarted = true }
    }

    /**
     * Created once per kit and passed to every video and image task it builds, so those tasks
     * share one buffer.
     */
    val sharedBuffer: ByteBuffer by lazy {
        SharedBufferFactory.create()
    }

    @Volatile
    private var workerStarted = false

    @Volatile
    @JvmField
    var released = false

    private val taskList = CopyOnWriteArrayList<WeakReference<BaseDetectTask<*>>>()

    @JvmField
    var interceptor: WeakReference<TaskInterceptor>? = null

    init {
        kitList.add(WeakReference(this))
    }

    /**
     * Runs the call inline when already on the handler's looper thread, otherwise posts it; the
     * default handler is the main looper.
     */
    fun runOnHandler(call: () -> Unit) {
        if (handler.looper == Looper.myLooper()) {
            call()
        } else {
            handler.post(call)
        }
    }

    open fun createTask(
        mediaResource: DetectMediaResource,
        vararg args: Any
    ): BaseDetectTask<*>? {
        return when (mediaResource) {
            is VideoMediaResource -> {
                VideoDetectTask(mediaResource, sharedBuffer)
            }
            is ImageMediaResource -> {
                ImageDetectTask(mediaResource, sharedBuffer)
            }
            else -> null
        }
    }

    open fun processTask(
        task: BaseDetectTask<*>,
        mediaResource: DetectMediaResource,
        vararg args: Any
    ) {

    }

    fun submit(mediaResource: DetectMediaResource, vararg args: Any): Boolean {
        if (released) {
            return false
        }
        val interceptor = this.interceptor?.get()
        // A null or cleared interceptor, or one whose shouldIntercept is false, falls back to
        // createTask. A null task from either path makes submit return false.
        val task = if (interceptor?.shouldIntercept(mediaResource, *args) == true) {
            interceptor.interceptCreate(mediaResource, *args)
        } else {
            createTask(mediaResource, *args)
        }
        if (task != null) {
            // When interceptSubmit returns true, only processTask is skipped; the task is still
            // recorded and queued for execution.
            if (interceptor?.interceptSubmit(task, mediaResource, *args) != true) {
                processTask(task, mediaResource, *args)
            }
            // clear waste references
            var _task: BaseDetectTask<*>? = null
            val waste = ArrayList<WeakReference<BaseDetectTask<*>>>()
            // Prunes cleared references and checks whether this task is already listed, so a task
            // object that is submitted again appears only once.
            taskList.forEach {
                if (it.get() == null) {
                    waste.add(it)
                } else if (it.get() == task) {
                    _task = it.get()
                }
            }
            taskList.removeAll(waste)
            if (_task == null) {
                taskList.add(WeakReference(task))
            }
            val msg = workHandler.obtainMessage(DetectHandler.MSG_WHAT_EXECUTE)
            msg.obj = task
            // Checked again because destroy may have run since submit began; submit still returns
            // true in that case.
            if (!released) {
                workHandler.sendMessage(msg)
            }
            return true
        }
        return false
    }

    open fun release() {
        if (workerStarted) {
            // The quit is posted, so messages already queued on the worker run first and the
            // thread stops afterwards.
            workHandler.post {
                handlerThread.quit()
            }
        }
        // clear task list
        taskList.forEach {
            it.get()?.cancel()
        }
        taskList.clear()
        // clear kit list
        val waste = ArrayList<WeakReference<BaseDetectKit>>()
        kitList.forEach {
            if (it.get() == null || it.get() == this) {
                waste.add(it)
            }
        }
        if (waste.isNotEmpty()) {
            kitList.removeAll(waste)
        }
    }

    fun destroy() {
        if (released) {
            return
        }
        if (workerStarted) {
            workHandler.post {
                release()
            }
        } else {
            release()
        }
        released = true
    }

    class DetectHandler(parent: BaseDetectKit, looper: Looper) :
        Handler(looper) {
        private val parentRef = WeakReference(parent)

        companion object {
            const val MSG_WHAT_EXECUTE = 1000
        }

        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            // super runs posted runnables first; the execute step is skipped once the kit has been
            // collected.
            parentRef.get() ?: return
            when (msg.what) {
                MSG_WHAT_EXECUTE -> {
                    (msg.obj as? BaseDetectTask<*>)?.execute()
                }
            }
        }
    }

    interface TaskInterceptor {

        fun shouldIntercept(mediaResource: DetectMediaResource?, vararg args: Any): Boolean

        fun interceptCreate(
            mediaResource: DetectMediaResource,
            vararg args: Any
        ): BaseDetectTask<*>?

        fun interceptSubmit(
            task: BaseDetectTask<*>,
            mediaResource: DetectMediaResource,
            vararg args: Any
        ): Boolean

    }
}

package com.dalveren.demoluban.portal.oom.oommaker

import android.util.Log

/*
 * The out-of-memory cases of the debug portal. Each maker names its case in the log when it is
 * made; the portal then runs the matching allocator.
 */

private const val TAG = "OOMMaker"

/** Heap filled quickly with big blocks. */
internal class FastHugeMemoryOOMMaker {
    init {
        Log.d(TAG, "fast huge heap OOM")
    }
}

/** File descriptors exhausted, see CacheFileWriter. */
internal class FdOOMMaker {
    init {
        Log.d(TAG, "fd OOM")
    }
}

/** Threads exhausted, see ThreadSpawner. */
internal class ThreadOOMMaker {
    init {
        Log.d(TAG, "thread OOM")
    }
}

/** Virtual address space exhausted, see MmapAllocator. */
internal class VmOOMMaker {
    init {
        Log.d(TAG, "vm OOM")
    }
}

/** Java heap exhausted: holds the blocks that HeapFiller allocates. */
internal class HeapOOMMaker {
    val blocks = ArrayList<ByteArray>()

    init {
        Log.d(TAG, "heap OOM")
    }
}

/** Allocates 1 MiB blocks into the maker every 10 ms until the heap runs out. */
internal class HeapFiller(private val maker: HeapOOMMaker) : Runnable {
    override fun run() {
        while (true) {
            maker.blocks.add(ByteArray(1024 * 1024))
            Thread.sleep(10)
        }
    }
}

/** Starts threads that never end until no more can be made. */
internal object ThreadSpawner : Runnable {
    override fun run() {
        while (true) {
            Thread { Thread.sleep(Long.MAX_VALUE) }.start()
        }
    }
}

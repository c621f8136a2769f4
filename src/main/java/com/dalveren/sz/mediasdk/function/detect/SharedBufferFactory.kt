package com.dalveren.sz.mediasdk.function.detect

import java.nio.ByteBuffer

/**
 * The work buffer a detect kit shares with its tasks: room for one 640 x 640 RGBA frame, the
 * largest input the image task decodes.
 */
object SharedBufferFactory {
    fun create(): ByteBuffer = ByteBuffer.allocateDirect(640 * 640 * 4)
}

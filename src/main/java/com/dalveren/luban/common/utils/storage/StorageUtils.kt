/*
 * Computes how much disk space a file takes by rounding its length up to whole blocks of the
 * filesystem that holds it. Returns -1 when the file is missing or the lookup throws.
 */
package com.dalveren.luban.common.utils.storage

import android.os.StatFs
import com.dalveren.luban.base.logger.LubanLogger
import java.io.File

object StorageUtils {

    @JvmStatic
    fun getDiskSize(file: File): Long {
        val tag = "Luban_StorageUtils"
        try {
            if (!file.exists()) {
                LubanLogger.info(tag, "file: ${file.path} not exist!")
                return -1
            }

            val statFs = StatFs(file.path)
            // 获取单个数据块的大小(Byte)
            val blockSize = statFs.getBlockSizeLong()
            // Rounds up to whole blocks: a 5000-byte file with 4096-byte blocks gives 1 + 1 = 2
            // blocks, so 8192 bytes.
            val countSize = file.length() / blockSize + if (file.length() % blockSize != 0L) 1 else 0
            return countSize * blockSize
        } catch (e: Throwable) {
            LubanLogger.error(tag, "diskSize error: $e")
        }
        return -1
    }
}

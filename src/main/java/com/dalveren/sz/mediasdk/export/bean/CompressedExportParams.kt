/*
 * Holds a compressed output path plus a source type and an optional detect task, with no tools
 * list.
 */
package com.dalveren.sz.mediasdk.export.bean

import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask

class CompressedExportParams(
    path: String,
    source: Int,
    val compressPath: String,
    detectTask: BaseDetectTask<*>?
) : DetectTaskBean(source, detectTask, null)

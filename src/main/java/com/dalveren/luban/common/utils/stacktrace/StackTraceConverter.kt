package com.dalveren.luban.common.utils.stacktrace

import com.dalveren.luban.common.model.portal.PortalInfo

object StackTraceConverter {

    // Upper bound on the number of frames that are converted
    private const val MAX_FRAMES = 192

    fun convert(trace: Array<StackTraceElement>): List<PortalInfo.StacktraceElement> {
        val list = mutableListOf<PortalInfo.StacktraceElement>()
        // Longer traces keep only the first MAX_FRAMES entries, which are the innermost calls;
        // shorter ones are used whole.
        val traceInner = if (trace.size >= MAX_FRAMES) trace.sliceArray(0 until MAX_FRAMES) else trace
        for (i in traceInner) {
            val stacktraceElement = PortalInfo.StacktraceElement()
            val packageName = i.className
            // An empty class name leaves just the method name, with no leading dot.
            stacktraceElement.method = if (packageName.isNotEmpty()) "$packageName.${i.methodName}" else i.methodName
            stacktraceElement.type = "java"
            stacktraceElement.file = i.fileName ?: "Unknown"
            stacktraceElement.lineNumber = i.lineNumber
            // A plain prefix match, so any class name starting with "com.dalveren" counts as in
            // project.
            stacktraceElement.inProject = listOf("com.dalveren").any { it -> packageName.startsWith(it) }
            list += stacktraceElement
        }
        return list
    }
}

/*
 * Holds one memory sample as a mutable record: page PSS readings at base, peak and end, device
 * memory, timings, trigger and warning codes, and native/Dalvik breakdowns for each of those three
 * points. Callers write the fields in place and clear them with reset, so one instance can be
 * reused across samples. MemoryPbInfo reads the same fields when it builds its Metric.
 */
package com.dalveren.luban.module.memory.data

/**
 * The numbered trailing comments match the Metric slots in MemoryPbInfo: field N goes to valueN.
 * The native/Dalvik triples fill value12 to value20 in peek, base, end order, and peekPageId goes
 * to dimension0.
 */
data class MemoryInfo(
    val eventType: Int = 1013,

    var sessionDuration: Long = 0, // 0. session duration
    var pageBaseMemory: Int = 0, // 1. base pss
    var appStatus: Int = -1, // 2. app status
    var deviceUsedMemory: Long = 0, // 3. device memory
    var deviceAvailableMemory: Long = 0, // 4. device memory
    var pagePeekMemory: Int = 0, // 5. peak pss
    var pageEndMemory: Int = 0, // 6. end pss
    var pagePeakUsedMemory: Int = 0, // 7. peak used pss
    var pageUsedMemory: Int = 0, //  8. used pss
    var pageStayTime: Long = 0, // 9. pageStayTime
    var triggerType: Int = -1, // 10. trigger type
    var warningLevel: Int = -1, // 11. warning level

    // peek memory
    var peekNatviePss: Int = 0,
    var peekDalvikPss: Int = 0,
    var peekDalvikHeapUsed: Long = 0,

    var baseNatviePss: Int = 0,
    var baseDalvikPss: Int = 0,
    var baseDalvikHeapUsed: Long = 0,

    var endNatviePss: Int = 0,
    var endDalvikPss: Int = 0,
    var endDalvikHeapUsed: Long = 0,

    var pageEnterTime: Long = 0,
    var peekPageId: String = "",
) {

    /**
     * Sets each var back to its constructor default: -1 for appStatus, triggerType and
     * warningLevel, and 0 or empty for the rest. eventType is a val and keeps its value. A new
     * constructor var must also be listed here, or its value will carry over into the next reuse.
     */
    fun reset() {
        sessionDuration = 0
        pageBaseMemory = 0
        appStatus = -1
        deviceUsedMemory = 0
        deviceAvailableMemory = 0
        pagePeekMemory = 0
        pageEndMemory = 0
        pagePeakUsedMemory = 0
        pageUsedMemory = 0
        pageStayTime = 0
        triggerType = -1
        warningLevel = -1
        peekNatviePss = 0
        peekDalvikPss = 0
        peekDalvikHeapUsed = 0
        baseNatviePss = 0
        baseDalvikPss = 0
        baseDalvikHeapUsed = 0
        endNatviePss = 0
        endDalvikPss = 0
        endDalvikHeapUsed = 0
        pageEnterTime = 0
        peekPageId = ""
    }

    /**
     * Replaces the generated toString with one field per line. The generated equals, hashCode and
     * copy still cover all constructor properties, including the mutable ones.
     */
    override fun toString(): String {
        return "\n MemoryInfo(" +
            "eventType=$eventType,\n " +
            "sessionDuration=$sessionDuration,\n " +
            "pageBaseMemory=$pageBaseMemory,\n " +
            "appStatus=$appStatus,\n " +
            "deviceUsedMemory=$deviceUsedMemory,\n " +
            "deviceAvailableMemory=$deviceAvailableMemory,\n " +
            "pagePeekMemory=$pagePeekMemory,\n " +
            "pageEndMemory=$pageEndMemory,\n " +
            "pagePeakUsedMemory=$pagePeakUsedMemory,\n " +
            "pageUsedMemory=$pageUsedMemory,\n " +
            "pageStayTime=$pageStayTime,\n " +
            "triggerType=$triggerType,\n " +
            "warningLevel=$warningLevel,\n " +
            "peekNatviePss=$peekNatviePss,\n " +
            "peekDalvikPss=$peekDalvikPss,\n " +
            "peekDalvikHeapUsed=$peekDalvikHeapUsed,\n " +
            "baseNatviePss=$baseNatviePss,\n " +
            "baseDalvikPss=$baseDalvikPss,\n " +
            "baseDalvikHeapUsed=$baseDalvikHeapUsed,\n " +
            "endNatviePss=$endNatviePss,\n " +
            "endDalvikPss=$endDalvikPss,\n " +
            "endDalvikHeapUsed=$endDalvikHeapUsed,\n " +
            "pageEnterTime=$pageEnterTime,\n " +
            "peekPageId=$peekPageId" +
            ")"
    }
}

package com.dalveren.libdeviceinfo.emulator

/**
 * Files whose presence marks an emulator (or a hooking framework), grouped by what they show.
 */
object EmulatorSignatures {
    val fileMarkers = listOf(
        "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/qemu_trace",
        "/system/bin/qemu-props",
        "/system/bin/qemud"
    )
    val deviceMarkers = listOf(
        "/dev/socket/qemud",
        "/dev/qemu_pipe",
        "/dev/socket/genyd",
        "/dev/socket/baseband_genyd"
    )
    val cpuMarkers = listOf(
        "/system/lib/libhoudini.so",
        "/system/lib64/libhoudini.so"
    )
    val boardMarkers = listOf(
        "/fstab.vbox86",
        "/init.vbox86.rc",
        "/ueventd.vbox86.rc",
        "/fstab.andy",
        "/ueventd.andy.rc",
        "/ueventd.android_x86.rc",
        "/system/bin/nox-prop"
    )
    val hookMarkers = listOf(
        "/system/framework/XposedBridge.jar",
        "/system/lib/libxposed_art.so",
        "/system/lib64/libxposed_art.so"
    )
}

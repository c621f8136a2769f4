package com.dalveren.filepreview

import com.dalveren.luban.base.filecache.extension.FileCacheExtension
import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.lang.reflect.Method

/*
 * File helpers of the APM SDK (luban): walking cache dirs and making new files in them.
 */

/** The files under this folder, top-down, folders left out; nothing when it does not exist. */
fun File.walkFiles(): Sequence<File> = walkTopDown().filter { it.isFile }

/** Makes a new, uniquely named file with the suffix in the cache dir, or null when it can't. */
fun CacheDir2.createCacheFile(suffix: String): File? =
    createFile(FileCacheExtension.fileNameGenerator.newFileName(), suffix)

/** Makes the file name.fileSuffix in the cache dir (a unique name by default), or null when it can't. */
fun CacheDir2.createFile(name: String = FileCacheExtension.fileNameGenerator.newFileName(), fileSuffix: String): File? =
    runCatching {
        toFile().mkdirs()
        newChildFile(name, fileSuffix).takeIf { it.exists() || it.createNewFile() }
    }.getOrNull()

/** The file name.suffix in the cache dir; it is not created. */
fun CacheDir2.newChildFile(name: String, suffix: String): File = File(toFile(), "$name.$suffix")

/** A method declared by obj's own class, made accessible, or null. */
fun getDeclaredMethodOfObject(obj: Any, name: String, vararg parameterTypes: Class<*>?): Method? =
    runCatching { obj.javaClass.getDeclaredMethod(name, *parameterTypes.filterNotNull().toTypedArray()).apply { isAccessible = true } }.getOrNull()

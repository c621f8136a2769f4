/*
 * Packs all but the newest log in a folder into logs.zip and unpacks that archive back into the
 * folder. Zipping moves files rather than copying them: each file is deleted once its entry is
 * written. Entries keep the files' times so that unpacking can restore them. The shared enabled
 * flag turns zipping off entirely, while unpacking can bypass it with ignoreEnable.
 */
package com.dalveren.splogger

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtils {
    var enabled = false
    /**
     * Returns null when zipping is disabled, when nothing is left to archive, or when writing
     * fails.
     */
    fun zipDirectory(path: String, zipFileName: String): File? {
        if (!enabled) {
            return null
        }

        // the most recent log is left out of the archive
        val files = try {
            // For example, with files a, b and c by age plus logs.zip, the zip is excluded and c,
            // the newest, is dropped, so only a and b are archived.
            File(path).listFiles()?.filterNot {
                it.extension == "zip"
            }?.sortedWith(LastModifiedComparator())?.dropLast(1) ?: emptyList()
        } catch (t: Exception) {
            emptyList()
        }

        if (files.isEmpty()) {
            return null
        }

        val finalZip = File(zipFileName)
        if (finalZip.exists()) finalZip.delete()

        try {
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFileName))).use { out ->
                addFilesToZip(out, files.toTypedArray())
            }
        } catch (e: Exception) {
            return null
        }

        return finalZip
    }

    /**
     * ignoreEnable lets callers unpack an existing archive even while zipping is off.
     */
    fun unzipLogsIfPresent(spLogsFolder: String, ignoreEnable: Boolean = false) {
        if (!enabled && !ignoreEnable) return
        try {
            val zip =
                File(spLogsFolder + File.separatorChar + "logs.zip")// Here's where the zip file is stored
            if (zip.exists()) {
                unzipFile(
                    zip,
                    if (!spLogsFolder.endsWith(File.separatorChar.toString())) {
                        spLogsFolder + File.separatorChar
                    } else {
                        spLogsFolder
                    }
                )
                // Reached only if unzipping finished. On an exception the archive is kept and the
                // error is swallowed below.
                zip.delete()
            }
        } catch (e: Exception) {
            // Nothing to handle
        }
    }

    private const val BUFFER_SIZE = 1024

    private fun unzipFile(zipFile: File, dirLocation: String) {
        try {
            val fileIn = BufferedInputStream(FileInputStream(zipFile))
            ZipInputStream(BufferedInputStream(fileIn)).use {
                var ze: ZipEntry?
                var count: Int
                val buffer = ByteArray(BUFFER_SIZE)
                // Assigns the next entry to ze and stops when the stream has no more entries.
                while (it.nextEntry.also { ze = it } != null) {
                    val entry = ze?.name
                    val fileLocation = "$dirLocation$entry"
                    val fileBeingExtracted = File(fileLocation)
                    if (ze?.isDirectory == true) {
                        fileBeingExtracted.mkdirs()
                    } else {
                        File(fileLocation).parentFile?.mkdirs()
                        FileOutputStream(fileLocation).use { fileOut ->
                            while (it.read(buffer, 0, BUFFER_SIZE)
                                    .also { count = it } > -1
                            ) {
                                fileOut.write(buffer, 0, count)
                            }
                        }
                        it.closeEntry()
                        // Set after all bytes are written and the stream is closed, so the
                        // restored entry time becomes the file's final modification time.
                        fileBeingExtracted.setLastModified(ze!!.time)
                    }
                }
            }
        } catch (e: Exception) {
            // Propagated so the caller keeps the archive
            throw e
        }
    }

    private fun addFilesToZip(out: ZipOutputStream, files: Array<File>) {
        if (!enabled) return
        try {
            val buffer = ByteArray(1024)

            for (file in files) {
                if (!file.isFile) {
                    if (file.isDirectory) {
                        // Directories get an entry ending in the separator and are then recursed
                        // into; their files are named by file name alone.
                        out.putNextEntry(ZipEntry(file.name + File.separatorChar))
                        out.closeEntry()
                        addFilesToZip(out, file.listFiles() ?: emptyArray())
                    }
                    continue
                }

                val entry = ZipEntry(file.name)
                // Kept so that unzipFile can restore it with setLastModified.
                entry.time = file.lastModified()
                out.putNextEntry(entry)

                FileInputStream(file).use { fis->
                    while (true) {
                        val len = fis.read(buffer)
                        // read returns -1 at the end of the file, which ends the copy.
                        if (len <= 0) {
                            break
                        }
                        out.write(buffer, 0, len)
                    }

                    out.closeEntry()
                    file.delete()
                }
            }
        } catch (e: Exception) {
            throw e
        }
    }
}

/*
 * Packs files into one output file, either as a zip archive or as a single gzip stream.
 * zipDirectory collects the regular files that sit directly in a directory, without recursion, and
 * hands their absolute paths to zipFiles, which writes them in list order. Any IOException is
 * logged and reported as false.
 */
package com.dalveren.luban.common.utils.file

import com.dalveren.luban.base.logger.LubanLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.Deflater
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtil {
    fun zipDirectory(dir: String, outputPath: String, format: Boolean = false): Boolean {
        // If the directory cannot be listed, the list is empty and zipFiles still creates an empty
        // archive.
        return zipFiles(
            File(dir).listFiles()?.asList()
                ?.filter { it.exists() }
                ?.filter { it.isFile }
                ?.map(FilePathMapper).orEmpty(),
            outputPath,
            format
        )
    }

    // format selects gzip output; otherwise a zip archive with one entry per file is written.
    fun zipFiles(allFiles: List<String>, outputPath: String, format: Boolean): Boolean {
        try {
            // In gzip mode all file contents are concatenated into one compressed stream with no
            // file names or boundaries.
            val outputStream = when {
                format -> GZIPOutputStream(
                    BufferedOutputStream(FileOutputStream(File(outputPath)))
                )

                else -> ZipOutputStream(
                    BufferedOutputStream(FileOutputStream(File(outputPath)))
                )
            }
            // use closes the stream even on failure, which also writes the archive trailer.
            outputStream.use {
                // Paths that no longer exist are skipped silently instead of failing the whole
                // archive.
                allFiles.filter {
                    File(it).exists()
                }.forEach {
                    val fileToZip = File(it)
                    // Entries are named by file name alone, so two files with the same name in
                    // different directories cause a ZipException, which is an IOException, so the
                    // call returns false.
                    when (outputStream) {
                        is ZipOutputStream -> outputStream.putNextEntry(ZipEntry(fileToZip.name))
                    }
                    // The level is set before any data of the entry is written, so every entry
                    // uses maximum compression.
                    when (outputStream) {
                        is ZipOutputStream -> outputStream.setLevel(Deflater.BEST_COMPRESSION)
                    }
                    // Copies with a 20480-byte buffer; the input is closed after each file.
                    fileToZip.inputStream().use { input ->
                        input.copyTo(outputStream, 20480)
                    }
                    outputStream.flush()
                    when (outputStream) {
                        is ZipOutputStream -> outputStream.closeEntry()
                    }
                }
            }
            return true
        } catch (e: IOException) {
            LubanLogger.logMessage("COMMON_ZipUtil", "outputPath: $outputPath $e")
            // The output file may already exist partly written when false is returned.
            return false
        }
    }
}

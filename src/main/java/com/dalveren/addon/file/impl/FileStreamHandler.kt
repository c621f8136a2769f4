/*
 * Keeps UTF-8 text streams open across calls over files in one directory of a FileStorage, each
 * keyed by a random UUID id. open registers a reader or writer and returns its id, readLine,
 * readChars and write look that id up, and close releases it. Every operation runs as a task on
 * one single-thread executor, so the maps are only touched on that thread and tasks run in
 * submission order. Results reach the caller only through the callback, as onSuccess or as onError
 * with a numeric code.
 */
package com.dalveren.addon.file.impl

import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileOpenCallback
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.UUID
import java.util.concurrent.Executors

class FileStreamHandler(
    private val fileStorage: FileStorage,
    private val relativeDirPath: String,
    private val writeType: SharingMode
) : FileHandler {

    /**
     * This single thread is the only one that touches the maps below. Each public method returns
     * at once, and its callback fires later from this thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val readers = HashMap<String, BufferedReader>()
    private val writers = HashMap<String, BufferedWriter>()
    private val readerFileNames = HashMap<String, String>()
    private val writerFileNames = HashMap<String, String>()
    /**
     * Holds the open reader ids for each file name. A key is removed once its set is empty, so
     * containsKey means at least one reader is open, and that blocks opening a writer.
     */
    private val readerIdsByFile = HashMap<String, MutableSet<String>>()
    /**
     * Holds the file names that have an open writer. open refuses a second writer, so a name has
     * at most one writer at a time.
     */
    private val openWriteFiles = mutableSetOf<String>()

    private fun resolveFilePath(fileName: String): String {
        // Splits on both / and \ and rejects any segment that is exactly "..". For example,
        // "a/../b" fails while "a/..b" passes. The IllegalArgumentException from require is caught
        // in open and reported as code 2.
        require(fileName.split('/', '\\').none { it == ".." }) { "Invalid file name." }
        return "$relativeDirPath${File.separatorChar}$fileName"
    }

    override fun open(fileName: String, mode: Int, fileCallBack: FileOpenCallback) {
        executor.execute {
            try {
                // mode 0 opens for reading, 1 for appending, 2 for overwriting
                when (mode) {
                    0 -> {
                        // Readers only conflict with a writer, so several readers may share one
                        // file.
                        if (openWriteFiles.contains(fileName)) {
                            fileCallBack.onError(3, "Error, you cannot read and write simultaneously.")
                        } else {
                            // The cast assumes success. Any other Result2 case throws
                            // ClassCastException, which ends in code 2.
                            val inputStream = fileStorage.openInputStream(
                                resolveFilePath(fileName), writeType
                            ) as Result2.Success<InputStream>
                            val fileReader =
                                BufferedReader(InputStreamReader(inputStream.result, Charsets.UTF_8))
                            val uniqueIdString = UUID.randomUUID().toString()
                            readers[uniqueIdString] = fileReader
                            readerFileNames[uniqueIdString] = fileName
                            // Adds the id to the file's existing set, or creates the set for the
                            // first reader of this file.
                            readerIdsByFile[fileName]?.add(uniqueIdString)
                                ?: run { readerIdsByFile[fileName] = mutableSetOf(uniqueIdString) }
                            val localFile =
                                fileStorage.getLocalFile(resolveFilePath(fileName), writeType)

                            fileCallBack.onSuccess(uniqueIdString, localFile.absolutePath)
                        }
                    }
                    1, 2 -> {
                        // Refused while any reader or writer is open on the name. For example, a
                        // reader on log.txt blocks mode 1 and mode 2 until that reader is closed.
                        if (openWriteFiles.contains(fileName) || readerIdsByFile.containsKey(
                                fileName
                            )
                        ) {
                            fileCallBack.onError(3, "Error, you cannot read and write simultaneously.")
                        } else {
                            // Mode 1 keeps the existing content and appends to it, while mode 2
                            // passes false.
                            val append = mode == 1
                            val outputStream = fileStorage.openOutputStream(
                                resolveFilePath(fileName), writeType, append
                            ) as Result2.Success<OutputStream>
                            val fileWriter = BufferedWriter(
                                OutputStreamWriter(
                                    outputStream.result,
                                    Charsets.UTF_8
                                )
                            )
                            val uniqueIdString = UUID.randomUUID().toString()
                            writers[uniqueIdString] = fileWriter
                            writerFileNames[uniqueIdString] = fileName
                            openWriteFiles.add(fileName)

                            val localFile =
                                fileStorage.getLocalFile(resolveFilePath(fileName), writeType)

                            fileCallBack.onSuccess(uniqueIdString, localFile.absolutePath)
                        }
                    }
                    else -> fileCallBack.onError(1, "Invalid access mode.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error opening file.")
            }
        }
    }

    override fun readLine(id: String, fileCallBack: FileCallback) {
        executor.execute {
            try {
                if (readers.containsKey(id)) {
                    val fileReader = readers[id]
                    if (fileReader != null) {
                        // readLine strips the line terminator and returns null only at end of
                        // stream.
                        val content = fileReader.readLine()
                        // EOF condition
                        if (content == null) {
                            fileCallBack.onError(
                                4,
                                "Error reading file, you have reached the end of file."
                            )
                        } else {
                            // The appended newline makes an empty line come back as "\n", which
                            // keeps it distinct from EOF (code 4). A last line without a
                            // terminator also gains one.
                            fileCallBack.onSuccess("$content\n")
                        }
                    } else {
                        fileCallBack.onError(3, "Error reading file, FileReader is null.")
                    }
                } else {
                    fileCallBack.onError(1, "Error, Unique Id is not valid.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(
                    2, "Error reading file."
                )
            }
        }
    }

    override fun readChars(id: String, count: Int, fileCallBack: FileCallback) {
        executor.execute {
            try {
                if (readers.containsKey(id)) {
                    val fileReader = readers[id]
                    // A count of 0 gives an empty success string. A negative count throws here and
                    // is reported as code 2.
                    val content = CharArray(count)
                    if (fileReader != null) {
                        // read may return fewer than count chars. With 4 chars left and count 10
                        // it returns 4, and the next call gets -1, which is reported as code 4.
                        val charsRead = fileReader.read(content)
                        // EOF condition
                        if (charsRead == -1) {
                            fileCallBack.onError(
                                4,
                                "Error reading file, you have reached the end of file."
                            )
                        } else {
                            fileCallBack.onSuccess(String(content, 0, charsRead))
                        }
                    } else {
                        fileCallBack.onError(3, "Error reading file, FileReader is null.")
                    }
                } else {
                    fileCallBack.onError(1, "Error, Unique Id is not valid.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(
                    2, "Error reading file."
                )
            }
        }
    }

    override fun write(id: String, data: String, fileCallBack: FileCallback) {
        executor.execute {
            try {
                // The empty check comes before the id lookup, so an empty string with an unknown
                // id gets code 4, not 1.
                if (data.isNotEmpty()) {
                    if (writers.containsKey(id)) {
                        val fileWriter = writers[id]
                        if (fileWriter != null) {
                            fileWriter.write(data)
                            // Flushing after each write pushes the data to the storage stream
                            // before success is reported.
                            fileWriter.flush()
                            fileCallBack.onSuccess("Successfully wrote string to file.")
                        } else {
                            fileCallBack.onError(3, "Error writing to file, FileWriter is null.")
                        }
                    } else {
                        fileCallBack.onError(1, "Error, Unique Id is not valid.")
                    }
                } else {
                    fileCallBack.onError(4, "Error writing to file, string empty.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error writing to file.")
            }
        }
    }

    override fun close(id: String, fileCallBack: FileCallback) {
        executor.execute {
            try {
                // Reader ids are checked before writer ids. open puts each id into only one of the
                // two maps.
                if (readers.containsKey(id)) {
                    val fileReader = readers[id]
                    // The stream is closed before any map cleanup. If close throws, the id stays
                    // registered and code 2 is reported.
                    fileReader?.close()
                    readers.remove(id)
                    val fileName = readerFileNames[id]
                    readerFileNames.remove(id)
                    readerIdsByFile[fileName]?.remove(id)
                    // Dropping the empty set is what lets a later mode 1 or mode 2 open on this
                    // file pass the reader check.
                    if (readerIdsByFile[fileName]?.size == 0) {
                        readerIdsByFile.remove(fileName)
                    }
                    fileCallBack.onSuccess("Successfully closed FileReader.")
                } else if (writers.containsKey(id)) {
                    val fileWriter = writers[id]
                    fileWriter?.close()
                    writers.remove(id)
                    val fileName = writerFileNames[id]
                    writerFileNames.remove(id)
                    // Frees the name so that a reader or another writer can open it.
                    openWriteFiles.remove(fileName)
                    fileCallBack.onSuccess("Successfully closed FileWriter.")
                } else {
                    fileCallBack.onError(1, "Error, Unique Id is not valid.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error closing file.")
            }
        }
    }
}

/*
 * Background job that turns each log string into CSV text with FzLogExporter, joins the results in
 * list order and writes them to one timestamped file under the external folder's fzlogger
 * directory. TagListActivity runs it on BackgroundExecutor once storage permission is granted,
 * passing the tag presenter's items.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.FzLogExporter
import com.dalveren.app.util.NoticeHelper
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter

class CsvExportTask2(val logs: List<String>) : Runnable {
    override fun run() {
        val csvBuilder = StringBuilder()
        this.logs.forEach { log ->
            csvBuilder.append(FzLogExporter.toCsv(log, ArrayList<Any?>()))
        }

        val fileName = "all_logs_${TimeHelper.currentTime()}.csv"
        val csv = csvBuilder.toString()

        val externalFolderPath = BBPathManager.getInstance().externalFolder
        // With no external folder, nothing is written and no message is shown.
        if (externalFolderPath != null) {
            val logFolderPath = externalFolderPath + "/fzlogger"
            val parentDirectory = File(logFolderPath)
            parentDirectory.mkdirs()
            val file = File(parentDirectory, fileName)
            try {
                val out = FileOutputStream(file)
                val printWriter = PrintWriter(out)
                printWriter.println(csv)
                printWriter.flush()
                printWriter.close()
                out.close()
                // The success notice appears only when the writer recorded no error. An exception,
                // such as the file failing to open, is printed instead.
                if (!printWriter.checkError()) {
                    NoticeHelper.showSuccessMessage("$fileName was saved to disk successfully!")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}

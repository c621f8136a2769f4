/*
 * Builds CSV text from the held rows and writes it to an external file when run, then shows a
 * success notice naming that file; the constructor only stores its inputs, so all work happens on
 * whichever thread runs the task.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.util.FzLogExporter;
import com.dalveren.app.util.NoticeHelper;

import java.util.List;

public final class CsvExportTask implements Runnable {
   public final String prefix;
   public final List rows;

   public CsvExportTask(String prefix, List rows) {
      this.prefix = prefix;
      this.rows = rows;
   }

   @Override
   public final void run() {
      String fileData = FzLogExporter.toCsv(this.prefix, this.rows);
      // The same prefix passed to toCsv also starts the file name, so prefix "gps" gives a name of
      // gps, an underscore, the current timestamp and ".csv".
      String fileName = this.prefix + '_' + TimeHelper.currentTimestamp() + ".csv";
      FzLogExporter.writeToExternalFile(fileName, fileData);
      NoticeHelper.showSuccessMessage(fileName + " was saved to disk successfully!");
   }
}

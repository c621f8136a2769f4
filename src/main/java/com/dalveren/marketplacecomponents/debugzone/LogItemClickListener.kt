/*
 * Opens a dialog showing the full text of a tapped log entry, which scrolls sideways because long
 * lines are not wrapped. OK only closes the dialog. Copy puts the same text on the clipboard under
 * the label DEBUG_LOG and confirms with a short toast.
 */
package com.dalveren.marketplacecomponents.debugzone

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dalveren.ar.R
import com.dalveren.marketplacecomponents.copyToClipboard
import com.dalveren.marketplacecomponents.logger.Logger2

internal class LogItemClickListener(
  private val adapter: LogAdapter,
  private val logEntry: Logger2.LogEntry
) : View.OnClickListener {
  override fun onClick(v: View) {
    // No parent is passed because the dialog takes this view as its own content.
    val view = adapter.layoutInflater.inflate(R.layout.sp_log_dialog_view, null)
    val textView = view.findViewById<TextView>(R.id.sp_log_dialog_message_view).apply {
      text = logEntry.toString()
      movementMethod = ScrollingMovementMethod()
      setHorizontallyScrolling(true)
    }
    AlertDialog.Builder(adapter.context)
        .setView(view)
        .setPositiveButton("OK") { _, _ -> }
        .setNegativeButton("Copy") { _,_ ->
          logEntry.toString().copyToClipboard(adapter.clipboardManager, "DEBUG_LOG")
          Toast.makeText(adapter.context, "Copied to clipboard.", Toast.LENGTH_SHORT).show()
        }
        .show()
  }
}

/*
 * Shows log entries in a RecyclerView, one card per entry with a level badge, the tag, the first
 * message line and a red left border when the entry has a stack trace. The rows come from the
 * adapter's own logs field, which setData replaces in one step before redrawing every row. Tapping
 * a card opens a detail dialog through LogItemClickListener, which takes its inflater, context and
 * clipboard from this adapter.
 */
package com.dalveren.marketplacecomponents.debugzone

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dalveren.ar.R
import com.dalveren.marketplacecomponents.logger.Logger2

internal class LogAdapter(
  val context: Context,
  val clipboardManager: ClipboardManager
) : ListAdapter<Logger2.LogEntry, LogAdapter.LogViewHolder>(LogDiffCallback()) {

  private val errorColor = Color.parseColor("#FFA500")
  private val warningColor = Color.parseColor("#F6BE00")

  /**
   * Created on first use, and also read by LogItemClickListener when it inflates the dialog.
   */
  val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

  /**
   * Counts the adapter's own logs field, which setData sets.
   */
  override fun getItemCount(): Int {
    return logs.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
    val itemView: View = layoutInflater.inflate(R.layout.sp_debug_log_item, parent, false)
    return LogViewHolder(itemView)
  }

  override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
    with(logs[position]) {
      holder.logTypeView.text = logType.name

      // Every branch sets both the text and background colors, so a recycled row never keeps the
      // badge color of its previous entry.
      when (logType) {
        Logger2.LogLevel.E -> {
          holder.logTypeView.setTextColor(Color.WHITE)
          holder.logTypeView.setBackgroundColor(errorColor)
        }
        Logger2.LogLevel.W -> {
          holder.logTypeView.setTextColor(Color.WHITE)
          holder.logTypeView.setBackgroundColor(warningColor)
        }
        else -> {
          holder.logTypeView.setTextColor(Color.BLACK)
          holder.logTypeView.setBackgroundColor(Color.TRANSPARENT)
        }
      }

      with(holder.tagView) {
        text = logs[position].tag
      }

      with(holder.messageView) {
        // Only the text before the first newline shows here; the dialog shows the whole entry.
        text = message.substringBefore("\n")
      }

      holder.leftBorderView.setBackgroundColor(if (stackTrace != null) Color.RED else Color.TRANSPARENT)

      // A new listener is set on each bind, so the card opens the entry now bound at this
      // position.
      holder.logCardView.setOnClickListener(LogItemClickListener(this@LogAdapter, this))
    }
  }

  class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
    val logTypeView: TextView = itemView.findViewById(R.id.logTypeTextView)
    val tagView: TextView = itemView.findViewById(R.id.tagTextView)
    val messageView: TextView = itemView.findViewById(R.id.messageTextView)
    val leftBorderView: ImageView = itemView.findViewById(R.id.leftBorderColorView)
    val logCardView: CardView = itemView.findViewById(R.id.log_card_view)
  }

  class LogDiffCallback : DiffUtil.ItemCallback<Logger2.LogEntry>() {
    override fun areContentsTheSame(oldItem: Logger2.LogEntry, newItem: Logger2.LogEntry): Boolean {
      return oldItem == newItem
    }

    /**
     * Two items count as the same only when they are the same instance, while equal contents are
     * judged by equals.
     */
    override fun areItemsTheSame(oldItem: Logger2.LogEntry, newItem: Logger2.LogEntry): Boolean {
      return oldItem === newItem
    }
  }

  private var logs: List<Logger2.LogEntry> = arrayListOf()

  /**
   * Swaps in the given list reference and redraws all rows.
   */
  fun setData(logs: List<Logger2.LogEntry>) {
    this.logs = logs
    notifyDataSetChanged()
  }
}

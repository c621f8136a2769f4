/*
 * Shows a list of OptionDialog items, where each item's viewType picks how its row is built: a
 * text option with icon, a cancel row, or a divider strip. Each holder stores its item and the
 * adapter's listener in bind and registers itself as the row's click listener. A click goes to
 * onOptionClicked, which the text and cancel holders override to report a (viewType, value) pair
 * to the listener. Callers fill options and set listener themselves, and the adapter makes no
 * notify calls when options changes.
 */
package com.dalveren.app.ui.auth2.signup2.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R

class ListOptionDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Also used unchanged for divider rows, whose empty onOptionClicked means clicks on a divider
     * report nothing.
     */
    open class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var option: OptionDialog? = null
        var listener: OptionSelectListener? = null

        open fun bind(data: OptionDialog, selectListener: OptionSelectListener?) {
            this.option = data
            this.listener = selectListener
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Relies on bind having run first; a click while option is still null fails the cast
            // and throws.
            onOptionClicked(option as OptionDialog)
        }

        open fun onOptionClicked(data: OptionDialog) {}
    }

    class TextOptionViewHolder(itemView: View) : OptionViewHolder(itemView) {

        private val icon: AppCompatImageView = itemView.findViewById(R.id.img_icon)
        private val textView: TextView = itemView.findViewById(R.id.txt_text)
        private val divider: View = itemView.findViewById(R.id.divider)

        override fun bind(data: OptionDialog, selectListener: OptionSelectListener?) {
            super.bind(data, selectListener)
            // This holder is only created for view type 1, so data must be an OptionDialog.Text;
            // any other subtype throws ClassCastException here.
            data as OptionDialog.Text

            icon.setImageResource(data.iconRes)
            textView.text = data.text
            divider.visibility = if (data.showDivider) View.VISIBLE else View.GONE
            // Highlighted rows get a different background drawable from ordinary rows.
            itemView.setBackgroundResource(
                if (data.highlighted) R.drawable.white_background_highlight_rltr
                else R.drawable.white_background_highlight
            )
        }

        override fun onOptionClicked(data: OptionDialog) {
            // 1 is the view type of a text option
            listener?.onOptionSelected(1, (data as OptionDialog.Text).value)
        }
    }

    class CancelViewHolder(private val cancelView: TextView) : OptionViewHolder(cancelView) {
        override fun bind(data: OptionDialog, selectListener: OptionSelectListener?) {
            super.bind(data, selectListener)
            // Only the label is bound; clicks on the cancel row carry no option-specific data.
            cancelView.text = (data as OptionDialog.Cancel).text
        }

        override fun onOptionClicked(data: OptionDialog) {
            // -2 is the view type of the cancel option
            listener?.onOptionSelected(-2, 0)
        }
    }

    interface OptionSelectListener {
        fun onOptionSelected(viewType: Int, value: Int)
    }

    /**
     * Mutated directly by callers; the adapter does not call notifyDataSetChanged when it changes.
     */
    val options = ArrayList<OptionDialog>()
    /**
     * Copied into each holder at bind time, so replacing it reaches only rows bound afterwards.
     */
    var listener: OptionSelectListener? = null

    override fun getItemCount(): Int {
        return options.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each option's viewType must be 1, -2 or -1, otherwise onCreateViewHolder throws
        // IllegalArgumentException.
        return options[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder is an OptionViewHolder, so this cast holds for all
        // rows.
        val optionViewHolder = holder as OptionViewHolder
        optionViewHolder.bind(options[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view types: 1 text option, -2 cancel option, -1 divider
        return when(viewType) {
            1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_dialog_text_icon, parent, false)
                TextOptionViewHolder(itemView)
            }
            -2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_dialog_cancel, parent, false)
                // The root view of the cancel layout must itself be a TextView, or this cast
                // throws.
                CancelViewHolder(itemView as TextView)
            }
            -1 -> {
                // The divider row is built in code with no layout, and its height comes from
                // DividerView's own measuring.
                val dividerView = DividerView(parent.context)
                OptionViewHolder(dividerView)
            }
            else -> throw IllegalArgumentException("Invalid viewType")
        }
    }
}

/*
 * Binds a toggle row for a SwitchItem: its label, description, checked state and enabled state,
 * and sends changes to the item's callback. A tap anywhere on the row flips the switch, and that
 * flip reaches the callback through SwitchCheckedListener.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalveren.ar.R
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

internal class SwitchViewHolder(itemView: View) : BaseItemViewHolder(itemView) {

    override fun bind(item: ListItem) {
        super.bind(item)
        (item as ListItem.SwitchItem).run {
            itemView.findViewById<TextView>(R.id.primary_text).text = key
            // A no-op listener goes on before isChecked is set. Without it, a recycled row would
            // report the new item's initial value to the previous item's callback.
            itemView.findViewById<SwitchCompat>(com.facebook.R.id.checkbox).setOnCheckedChangeListener(NoOpCheckedListener)
            itemView.findViewById<SwitchCompat>(com.facebook.R.id.checkbox).isChecked = initialValue
            itemView.findViewById<TextView>(R.id.secondary_text).text = description
            // Both the row and the switch get their enabled state on every bind, because a
            // recycled view keeps whatever the last item left.
            if (disableSwitch) {
                itemView.isEnabled = false
                itemView.findViewById<SwitchCompat>(com.facebook.R.id.checkbox).isEnabled = false
            } else {
                itemView.isEnabled = true
                itemView.findViewById<SwitchCompat>(com.facebook.R.id.checkbox).isEnabled = true
            }
            itemView.setOnClickListener {
                itemView.findViewById<SwitchCompat>(com.facebook.R.id.checkbox).isChecked = !itemView.findViewById<SwitchCompat>(com.facebook.R.id.checkbox).isChecked
            }
            // This listener is installed last, so only changes made after binding reach the
            // callback.
            itemView.findViewById<SwitchCompat>(com.facebook.R.id.checkbox).setOnCheckedChangeListener(SwitchCheckedListener(this))
        }
    }

    class SwitchCheckedListener(val switchItem: ListItem.SwitchItem) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            switchItem.callback.invoke(isChecked)
        }
    }

    object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // No Op
        }
    }
}

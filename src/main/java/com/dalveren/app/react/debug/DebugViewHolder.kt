/*
 * Holds the four views of one debug row, which are looked up once when the holder is built. The
 * switch and the action text are hidden here because the adapter only uses the two text views.
 */
package com.dalveren.app.react.debug

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R

class DebugViewHolder(view: View, val listener: DebugAdapter.ClickListener?) : RecyclerView.ViewHolder(view) {

    val primaryText: TextView = view.findViewById(R.id.primary_text)

    val secondaryText: TextView = view.findViewById(R.id.secondary_text)

    val checkBox: SwitchCompat = view.findViewById(com.facebook.R.id.checkbox)

    val actionText: TextView = view.findViewById(com.facebook.R.id.action_text)

    init {
        checkBox.visibility = View.GONE
        actionText.visibility = View.GONE
    }

}

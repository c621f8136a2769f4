/*
 * Fills a row for an EditTextItem with the input hint, the button label and an optional
 * description, and makes the button pass the typed text to the item's callback.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

internal class EditTextViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    override fun bind(item: ListItem) {
        super.bind(item)
        (item as ListItem.EditTextItem).run {
            itemView.findViewById<EditText>(R.id.editTextView).hint = editTextHint
            itemView.findViewById<Button>(R.id.editTextButton).text = buttonText
            // A null description hides the view with GONE, so it takes no space.
            description?.let {
                itemView.findViewById<TextView>(R.id.editTextDescription).text = it
                itemView.findViewById<TextView>(R.id.editTextDescription).visibility = View.VISIBLE
            } ?: run {
                itemView.findViewById<TextView>(R.id.editTextDescription).visibility = View.GONE
            }
            itemView.findViewById<Button>(R.id.editTextButton).setOnClickListener {
                // The text is read when the button is clicked, not when the row is bound.
                callback.invoke(itemView.findViewById<EditText>(R.id.editTextView).text.toString())
            }
        }
    }
}

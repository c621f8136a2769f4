/*
 * Click listener that flips the checked state of the holder's checkBox view on every click,
 * whichever view was actually clicked.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.view.View
import android.widget.CheckBox
import com.dalveren.ar.R

class CheckBoxToggleListener(
    @JvmField val holder: ProductItemHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.findViewById<CheckBox>(R.id.checkBox).setChecked(!holder.findViewById<CheckBox>(R.id.checkBox).isChecked())
    }
}

/*
 * Looks up the four TextViews of one countdown unit once: the top and bottom views for the ten
 * digit and for the single digit. The updater can then write and animate them by index without
 * searching the view tree again.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import android.widget.TextView
import com.dalveren.ar.R

class CountDownDigitViews(val view: View) {
    val tenDigitsTop: TextView = view.findViewById(R.id.ten_digits_top)
    val tenDigitsBottom: TextView = view.findViewById(R.id.ten_digits_bottom)
    val singleDigitsBottom: TextView = view.findViewById(R.id.single_digits_bottom)
    val singleDigitsTop: TextView = view.findViewById(R.id.single_digits_top)
}

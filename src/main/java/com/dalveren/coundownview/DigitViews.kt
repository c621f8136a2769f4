/*
 * Looks up the four digit texts of one time block once: top and bottom rows for the tens digit and
 * for the single digit.
 */
package com.dalveren.coundownview

import android.view.View
import android.widget.TextView
import com.dalveren.ar.R

class DigitViews(val view: View) {
    val tenDigitsTop = view.findViewById<View>(R.id.ten_digits_top) as TextView
    val tenDigitsBottom = view.findViewById<View>(R.id.ten_digits_bottom) as TextView
    val singleDigitsBottom = view.findViewById<View>(R.id.single_digits_bottom) as TextView
    val singleDigitsTop = view.findViewById<View>(R.id.single_digits_top) as TextView
}

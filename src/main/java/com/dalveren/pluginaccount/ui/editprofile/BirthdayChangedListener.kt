/*
 * Forwards a DatePicker change to the edit-profile screen as a birthday in epoch seconds, or shows
 * an invalid-birthday snackbar when the picked date is not in the past.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.widget.DatePicker
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import java.util.Calendar

class BirthdayChangedListener(val activity: EditProfileActivity) : DatePicker.OnDateChangedListener {

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Changes made while the picker is not on screen are ignored.
        if (view.isShown) {
            val calendar = Calendar.getInstance()
            // Only year, month and day are replaced, so the current time of day is kept;
            // monthOfYear is zero-based like Calendar's month field.
            calendar.set(year, monthOfYear, dayOfMonth)
            // Only past dates are accepted; the birthday is passed on in seconds
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                val birthDate = (calendar.timeInMillis / 1000).toInt()
                activity.updateBirthday(birthDate)
            } else {
                activity.showSnackbar(AppKitTools.string(R.string.pluginaccount_birthday_invalid))
            }
        }
    }
}

/*
 * Turns a choice in the gender dialog into a numeric gender code and passes it to
 * EditProfileActivity.updateGender.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.view.View
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.util.DialogUtil

class GenderChoiceListener(val activity: EditProfileActivity) : DialogUtil.DialogItemSelectCallback {

    override fun onItemSelected(dialog: MaterialDialog, itemView: View, which: Int, text: CharSequence) {
        // Maps the selected item position to its gender code
        val gender = when (which) {
            // The first item gives 1 and the second gives 2; any other position, such as 2, gives
            // 10.
            0 -> 1
            1 -> 2
            else -> 10
        }
        activity.updateGender(gender)
    }
}

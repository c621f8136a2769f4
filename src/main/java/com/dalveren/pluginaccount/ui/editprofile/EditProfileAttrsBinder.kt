/*
 * Copies styled attributes into an EditProfileItemView when called with the view's TypedArray.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.content.Context
import android.content.res.TypedArray
import androidx.core.content.ContextCompat
import com.dalveren.ar.R

class EditProfileAttrsBinder(val view: EditProfileItemView,
                             val context: Context) : (TypedArray) -> Unit {

    // Indices are positions within the item view's styleable attributes
    override fun invoke(typedArray: TypedArray) {
        view.setTitle(typedArray.getString(4))
        EditProfileItemView.setContentText(view, typedArray.getString(3))
        view.setAction(typedArray.getString(0))
        // Content color falls back to the primary color when the attribute is unset.
        EditProfileItemView.setContentColor(view, typedArray.getColor(1,
                ContextCompat.getColor(context, R.color.primary)))
        // The action stays visible unless the attribute is set to false.
        EditProfileItemView.setActionVisible(view, typedArray.getBoolean(2, true))
    }

}

/*
 * Acts as a function that copies styled attributes into an EditProfileItemView. Given a
 * TypedArray, it sets the title, subtitle and action strings and the action color. When the color
 * attribute is absent, the action color falls back to the primary color.
 */
package com.dalveren.app.ui.home.me.editprofile

import android.content.Context
import android.content.res.TypedArray
import androidx.core.content.ContextCompat
import com.dalveren.ar.R

class EditProfileAttrsApplier(
    private val itemView: EditProfileItemView,
    private val context: Context
) : (TypedArray) -> Unit {
    override fun invoke(typedArray: TypedArray) {
        // Attribute indices within the item's styleable
        itemView.apply {
            title = typedArray.getString(4)
            subtitle = typedArray.getString(5)
            action = typedArray.getString(0)
            actionColor = typedArray.getColor(
                1,
                ContextCompat.getColor(this@EditProfileAttrsApplier.context, R.color.primary)
            )
        }
    }
}

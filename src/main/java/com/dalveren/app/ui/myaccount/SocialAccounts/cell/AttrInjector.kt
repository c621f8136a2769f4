package com.dalveren.app.ui.myaccount.SocialAccounts.cell

import android.content.res.TypedArray
import com.dalveren.ar.R

/**
 * Reads a social account row's XML attributes (its icon and title) into the row; an attribute the
 * XML leaves out keeps the row's current value.
 */
class AttrInjector(private val view: SocialAccountsItemView) : (TypedArray) -> Unit {
    override fun invoke(array: TypedArray) {
        view.iconResId = array.getResourceId(R.styleable.SocialAccountItem_socialAccountIcon, view.iconResId)
        view.title = array.getString(R.styleable.SocialAccountItem_socialAccountTitle) ?: view.title
    }
}

package com.dalveren.marketplacecomponents.viewmodel

/**
 * Text helpers bound as "TextUtils" in the data-binding map of a feature component
 * (BindingContext), for the component templates' expressions.
 */
object TextUtils {
    fun isEmpty(text: CharSequence?): Boolean = android.text.TextUtils.isEmpty(text)
}

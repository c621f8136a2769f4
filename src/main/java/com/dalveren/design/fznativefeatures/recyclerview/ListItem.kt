/*
 * Describes the rows the list can show as a closed set of variants. Each variant carries a key,
 * which SearchListView uses as the searchable text, plus the callback that the matching view
 * holder invokes. Image and separator rows take no key parameter and pass a fixed one to the base
 * class.
 */
package com.dalveren.design.fznativefeatures.recyclerview

import android.graphics.Color
import android.widget.ImageView

/**
 * isEnabled sits only in the base constructor, so the data-class equals and hashCode of subtypes
 * ignore it. The overridden key is included in them.
 */
sealed class ListItem(open val key: String, var isEnabled: Boolean = false) {
    data class TitleItem(override val key: String) : ListItem(key)
    /**
     * Data-class equality also compares callback lambdas, which match only by reference, so two
     * items built with separate lambdas are never equal.
     */
    data class TextClickItem(
        override val key: String,
        val description: String? = null,
        val textColor: Int = Color.parseColor("#DE000000"),
        val descriptionColor: Int = Color.parseColor("#A6000000"),
        val callback: () -> Unit
    ) : ListItem(key)

    data class SwitchItem(
        override val key: String,
        val initialValue: Boolean,
        val description: String? = null,
        val disableSwitch: Boolean = false,
        val callback: (Boolean) -> Unit
    ) : ListItem(key)

    data class EditTextItem(
        override val key: String,
        val editTextHint: String,
        val buttonText: String,
        val description: String? = null,
        val callback: (String) -> Unit
    ) : ListItem(key)

    data class ImageViewItem(
        val callback: (ImageView) -> Unit,
    ) : ListItem("")

    data class SeparatorItem(
        val height: Int,
        val backgroundColor: Int = Color.parseColor("#F4F4F4")
    ) : ListItem("")
}

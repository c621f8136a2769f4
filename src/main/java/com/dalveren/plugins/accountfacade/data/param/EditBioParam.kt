package com.dalveren.plugins.accountfacade.data.param

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean

/**
 * Sets up the text edit page (n/PLUGIN_EDIT_BIO_PAGE): the text to edit, the string and plural
 * resources of its messages (null for none), the length limit, the input mode, the title, the
 * tracking flags and the page tag that tells the caller which field was edited.
 */
class EditBioParam(
    val text: String,
    val errorRes: Int?,
    val hintPluralRes: Int?,
    val maxLimitPluralRes: Int?,
    val maxLength: Int,
    val inputMode: Int,
    val titleRes: Int,
    val trackSession: Boolean,
    val tracking: Boolean,
    val pageTag: String
) : BaseJsonBean()

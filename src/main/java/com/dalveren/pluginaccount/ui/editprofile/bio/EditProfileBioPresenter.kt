package com.dalveren.pluginaccount.ui.editprofile.bio

import com.dalveren.pluginaccount.ui.base.LazyHolder

/**
 * Holds the text edit page for its action bar, Back and discard-dialog handlers; the page sets
 * value in initPage and clears it in onDestroy.
 */
class EditProfileBioPresenter : LazyHolder<EditProfileBioActivity>() {

    /** The page this presenter serves; throws before value is set or after clear(). */
    fun get(): EditProfileBioActivity = invoke()
}

package com.dalveren.addon.filepicker.bridge.react

import com.dalveren.addon.filepicker.FilePicker
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The file picker a React screen picks with.
 */
class RNFilePickerHelper(val filePicker: FilePicker) : BaseHelper() {

    /**
     * Makes the helper of a React screen.
     */
    interface HelperFactory {
        fun createHelper(activityHolder: ActivityHolder): RNFilePickerHelper
    }
}

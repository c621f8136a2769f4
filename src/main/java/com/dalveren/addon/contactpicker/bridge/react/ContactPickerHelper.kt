package com.dalveren.addon.contactpicker.bridge.react

import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * A React screen's contact picker and the promise of the pick it waits for.
 */
class ContactPickerHelper(val picker: ContactPicker) : BaseHelper() {
    var resolver: PromiseResolver<Any>? = null
}

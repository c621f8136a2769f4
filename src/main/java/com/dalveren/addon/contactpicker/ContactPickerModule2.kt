package com.dalveren.addon.contactpicker

/**
 * What the host hands the contact picker add-on: the picker.
 */
class ContactPickerModule2(@JvmField val provider: ContactPicker)

package com.dalveren.addon.filepicker

/**
 * What the host hands the file picker add-on: the picker.
 */
open class FilePickerBase(@JvmField val delegate: FilePicker)

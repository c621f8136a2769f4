package com.dalveren.addon.imagepicker

/**
 * What the host hands the image picker add-on: its image picker.
 */
class ImagePickerConfig(@JvmField val imagePicker: ImagePickerProvider)

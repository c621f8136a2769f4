/*
 * Holds the options for one image-picker session. These cover how many images may be chosen, the
 * crop ratio, output and thumbnail sizing, the hint box, and the right button. They also set
 * whether the camera, the gallery or a selection screen is shown. maxCount and showType are var,
 * so they can change after construction.
 */
package com.dalveren.addon.imagepicker

data class ImagePickerData(
        var maxCount: Int,
        val cropRatio: CropRatio,
        val isAllowCrop: Boolean,
        val isAllowEdit: Boolean,
        val imageOption: ImageOption,
        val isAllowPreview: Boolean,
        val isSelectFromInstagram: Boolean,
        val title: String,
        val hintText: String,
        val showHintBox: Boolean,
        val hintBoxRatio: Double,
        val showRightButton: Boolean,
        val rightButtonAppRl: String,
        val sourcePage: String,
        var showType: ShowType
) {

    data class ImageOption(
            val width: Int,
            val height: Int,
            val quality: Int,
            val minWidth: Int,
            val minHeight: Int,
            val thumbWidth: Int,
            val thumbHeight: Int,
            val thumbQuality: Int
    )

    data class CropRatio(
            val width: Int,
            val height: Int
    )

    enum class ShowType {
        CAMERA, GALLERY, SELECTION
    }
}

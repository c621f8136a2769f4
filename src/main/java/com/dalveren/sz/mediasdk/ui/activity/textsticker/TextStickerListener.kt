package com.dalveren.sz.mediasdk.ui.activity.textsticker

import com.dalveren.sz.mediasdk.ui.view.colorpicker.HighLightCheckBoxView

/**
 * Toggling the highlight box switches the editor between highlight and plain text colours.
 */
class TextStickerListener(@JvmField val textEditView: TextEditView) : HighLightCheckBoxView.HighLightCallback {
    override fun applyHighLight(isChecked: Boolean) {
        TextEditView.applyHighLight(textEditView, isChecked)
    }
}

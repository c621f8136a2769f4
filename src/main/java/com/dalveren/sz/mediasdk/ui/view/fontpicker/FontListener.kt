package com.dalveren.sz.mediasdk.ui.view.fontpicker

/**
 * Passes a font chosen in the picker's list on to the picker's callback. The font id is the
 * list position, as FontPickerHelper indexes its fonts.
 */
class FontListener(val picker: FontPickerContainerView) :
    FontPickerContainerView.FontPickerAdapter.OnFontSelectedListener {
    override fun onFontSelected(position: Int) {
        picker.callback?.onFontSelected(position, false)
    }
}

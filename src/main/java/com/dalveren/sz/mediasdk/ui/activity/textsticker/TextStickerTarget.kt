package com.dalveren.sz.mediasdk.ui.activity.textsticker

import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPickerView

/**
 * The text editor's colour picker callback: a picked colour reaches TextEditView.applyColor on
 * this editor (ColorItemClickListener).
 */
class TextStickerTarget(@JvmField val textEditView: TextEditView) : ColorPickerView.ColorPickerCallback

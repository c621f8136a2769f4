/*
 * Identifiers for the SDK's functions. ordinal() follows declaration order, so inserting a
 * constant shifts the ordinals of all that follow it.
 */
package com.dalveren.sz.mediasdk.function.base;

public enum SSZFunctionID {
    HUMAN_DETECT,
    HUMAN_SEGMENT,
    MMS_MODEL,
    HEAD_SEGMENT,
    TEMPLATE_HEAD_SEGMENT,
    TEMPLATE_HUMAN_SEGMENT,
    TEMPLATE_FACE_MORPH,
    TEMPLATE_FACE_SWAP,
    EDIT_TEXT_FONT_DEFAULT,
    EDIT_TEXT_FONT_PT,
    EDIT_TEXT_FONT_RB,
    EDIT_TEXT_FONT_FT,
    EDIT_TEXT_FONT_AT,
    CAMERA_MMC,
    TEMPLATE_FACE_CHILD
}

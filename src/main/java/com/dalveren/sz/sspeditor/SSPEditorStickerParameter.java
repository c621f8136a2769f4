package com.dalveren.sz.sspeditor;

/**
 * Sticker settings of a clip, filled by the native editor.
 */
public class SSPEditorStickerParameter {
}

package com.dalveren.sz.mediasdk.editpage.stickerduration;

/**
 * The type of SSZStickerDurationViewModel's stickerDurationAction field. Nothing sets that field
 * or calls a member on it, so the type declares none.
 */
public interface StickerDurationAction {
}

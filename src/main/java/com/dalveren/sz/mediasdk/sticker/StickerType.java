package com.dalveren.sz.mediasdk.sticker;

/**
 * The kinds of sticker the sticker framework knows, each with the int code that StickerVm.type,
 * the plugin registry and the picker menus are keyed by. Code 0 means "no type" (see
 * StickerManager#addSticker); 15 is the text sticker code the player wrappers test for.
 */
public enum StickerType {
  Image(1),
  Gif(2),
  GifEntrance(3),
  Comment(4),
  Voucher(5),
  Mention(6),
  Buyer(7),
  Youtube(8),
  Text(15);

  public final int code;

  StickerType(int code) {
    this.code = code;
  }

  public static String toString(int code) {
    for (StickerType type : values()) {
      if (type.code == code) {
        return type.name();
      }
    }
    return String.valueOf(code);
  }
}

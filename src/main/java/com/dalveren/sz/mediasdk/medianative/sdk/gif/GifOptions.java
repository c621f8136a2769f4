package com.dalveren.sz.mediasdk.medianative.sdk.gif;

/**
 * Decoding options of the native GIF decoder. Stand-in: the decoder stand-in takes no options.
 */
public class GifOptions {
}

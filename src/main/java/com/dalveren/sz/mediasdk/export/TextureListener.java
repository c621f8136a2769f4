package com.dalveren.sz.mediasdk.export;

/**
 * Hears each decoded frame's texture during an export: TextureBroadcaster hands every input
 * texture to its listeners (ExportPipeline), with the track it belongs to (0 the main video).
 */
public interface TextureListener {

    void onTextureUpdated(int texture, int width, int height, int trackIndex, boolean flipped);
}

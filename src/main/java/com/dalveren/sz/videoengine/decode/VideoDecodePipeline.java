package com.dalveren.sz.videoengine.decode;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;

/**
 * One clip's decoding for a VideoDecodeBehaviour: its DecodeConfig, the clip's video format and
 * size (read from the file's first video track), and, once prepared, the texture and the decoder
 * that draws into it.
 */
public class VideoDecodePipeline {
    public final DecodeConfig config;
    public RenderContext context;
    public VideoDecoder decoder;
    public GlTexture texture;
    public MediaFormat format;
    public int width;
    public int height;
    public boolean ready;

    public VideoDecodePipeline(DecodeConfig config) {
        this.config = config;
    }

    /** Whether the file has a video track; reads its format and size the first time. */
    public boolean isConfigured() {
        if (format != null) {
            return true;
        }
        if (config == null || config.path == null) {
            return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(config.path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    width = trackFormat.getInteger(MediaFormat.KEY_WIDTH);
                    height = trackFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    format = trackFormat;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return false;
    }
}

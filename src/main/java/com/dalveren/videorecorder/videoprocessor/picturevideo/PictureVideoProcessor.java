package com.dalveren.videorecorder.videoprocessor.picturevideo;

import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.render.GlRenderer;
import com.dalveren.videorecorder.videoprocessor.config.EncoderConfig;

import java.util.List;

/**
 * A layer made of still pictures (a bitmap, a PNG sequence, a list of such layers): every frame
 * draws its renderers in order at the asked time. There is no decoder, so the layer never ends by
 * itself. The render infos size the renderers and set prepared/configured themselves; a layer not
 * yet sized is sized to the config's view in initSurface.
 */
public class PictureVideoProcessor implements OfflineRender {
    public List<GlRenderer> renderers;
    public boolean prepared = false;
    public boolean configured = false;

    @Override
    public boolean initData() {
        prepared = renderers != null;
        return prepared;
    }

    @Override
    public boolean initSurface(EncoderConfig config) {
        if (renderers == null) {
            return false;
        }
        if (!configured && config != null) {
            for (GlRenderer renderer : renderers) {
                renderer.configure(0, 0, config.viewWidth, config.viewHeight);
            }
            configured = true;
        }
        prepared = true;
        return true;
    }

    @Override
    public long render(long timeUs) {
        if (renderers == null) {
            return -1;
        }
        for (GlRenderer renderer : renderers) {
            renderer.draw(null, timeUs);
        }
        return timeUs;
    }

    @Override
    public long renderInAction(long timeUs) {
        if (!configured && !initSurface(null)) {
            return -1001;
        }
        return render(timeUs);
    }

    @Override
    public void seekTo(long timeUs) {
        if (renderers != null) {
            for (GlRenderer renderer : renderers) {
                renderer.onTimeChanged(timeUs);
            }
        }
    }

    @Override
    public void release() {
        if (renderers != null) {
            for (GlRenderer renderer : renderers) {
                renderer.release();
            }
        }
        prepared = false;
        configured = false;
    }
}

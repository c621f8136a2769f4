package com.dalveren.sz.player.render.texture;

import android.content.Context;

import com.dalveren.sz.player.render.RenderFactory;
import com.dalveren.sz.player.render.RenderTarget;

/** Default render factory: each call builds a new TextureRenderView. */
public class TextureRenderFactory implements RenderFactory {

    @Override
    public RenderTarget createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}

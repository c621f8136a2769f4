package com.dalveren.sz.sszplayer.render;

import android.content.Context;

import com.dalveren.sz.player.render.RenderFactory;
import com.dalveren.sz.player.render.RenderTarget;
import com.dalveren.sz.sszplayer.view.SSZPreviewRendererView;

/** Render factory of SSZPlayerConfig: each call builds a new SSZPreviewRendererView. */
public class SszRenderFactory implements RenderFactory {

  @Override
  public RenderTarget createRenderView(Context context) {
    return new SSZPreviewRendererView(context);
  }
}

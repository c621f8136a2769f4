package com.dalveren.sz.sspplayer.factory

import android.content.Context
import com.dalveren.sz.player.render.RenderFactory
import com.dalveren.sz.player.render.RenderTarget
import com.dalveren.sz.sspplayer.PreviewView

/** Render factory of SSPMultiVideoView: each call builds a new PreviewView. */
class RenderViewFactory : RenderFactory {

    override fun createRenderView(context: Context): RenderTarget {
        return PreviewView(context)
    }
}

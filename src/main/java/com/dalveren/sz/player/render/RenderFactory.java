package com.dalveren.sz.player.render;

import android.content.Context;

/** Builds the view a player draws into; a PlayerConfig or a player view names which one. */
public interface RenderFactory {
    RenderTarget createRenderView(Context context);
}

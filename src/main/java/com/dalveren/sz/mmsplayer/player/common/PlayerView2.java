/*
 * View side of a player: context, resize mode, a detach callback and its surface type.
 */
package com.dalveren.sz.mmsplayer.player.common;

import android.content.Context;

public interface PlayerView2 {

    interface DetachCallback {}

    Context getContext();

    void setDetachedFromWindowCallback(DetachCallback callback);

    void setResizeMode(int resizeMode);

    String getSurfaceType();
}

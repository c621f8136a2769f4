/*
 * Abstract base for sticker components: subclasses build the sticker's view in createView and fill
 * it from a view model in bindSticker. The base keeps the Android context and the shared
 * StickerContext it was built with, plus the view. StickerManager.addSticker stores the result of
 * createView in view, so getView returns null until that happens.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public abstract class BaseStickerPluginComponent<T extends StickerVm>
    implements StickerComponent<T> {

  public View view;
  public final Context context;
  public final StickerContext host;

  public abstract View createView();

  public abstract void bindSticker(T vm);

  @Override
  public View getView() {
    return view;
  }

  public BaseStickerPluginComponent(StickerContext host) {
    this.context = host.context;
    this.host = host;
  }

  // The container is looked up once and cached in the shared context
  public ViewGroup getContainer2() {
    StickerContext host = this.host;
    // Every component built on the same StickerContext shares this cached container.
    if (host.container == null) {
      host.container = host.manager.stickerHost.getOperateView().getContainer();
    }

    return host.container;
  }
}

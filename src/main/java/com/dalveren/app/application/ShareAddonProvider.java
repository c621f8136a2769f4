package com.dalveren.app.application;

import com.dalveren.addon.share.impl.ShareAddonImpl;
import com.dalveren.app.react.modules.ui.share.ShareHandler;
import com.dalveren.sharing.Sharing;

import javax.inject.Provider;

public final class ShareAddonProvider implements Provider<ShareAddonImpl> {

  public final ApplicationComponent component;
  public final Provider<Sharing> sharingProvider;

  public ShareAddonProvider(
      ApplicationComponent applicationComponent, Provider<Sharing> sharingProvider) {
    this.component = applicationComponent;
    this.sharingProvider = sharingProvider;
  }

  @Override
  public ShareAddonImpl get() {
    // Each call wraps a freshly provided Sharing in a new handler and addon.
    return new ShareAddonImpl(new ShareHandler(sharingProvider.get()));
  }

}

/*
 * Builds a ShareHelper add-on around a ShareHandler that uses the Sharing instance from its
 * provider.
 */
package com.dalveren.app.application;

import com.dalveren.addon.share.ShareHelper;
import com.dalveren.app.react.modules.ui.share.ShareHandler;
import com.dalveren.sharing.Sharing;

import javax.inject.Provider;

public final class ShareAddonProvider implements Provider<ShareHelper> {

  public final ApplicationComponent component;
  public final Provider<Sharing> sharingProvider;

  public ShareAddonProvider(
      ApplicationComponent applicationComponent, Provider<Sharing> sharingProvider) {
    this.component = applicationComponent;
    this.sharingProvider = sharingProvider;
  }

  @Override
  public ShareHelper get() {
    // Each call builds a new handler and a new helper.
    return new ShareHelper(new ShareHandler(sharingProvider.get()));
  }

}

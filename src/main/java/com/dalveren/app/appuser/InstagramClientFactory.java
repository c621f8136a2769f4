package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.instagram.newapi.InstagramAuthRedirector;
import com.dalveren.app.instagram.newapi.InstagramFetcher;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The user's Instagram client: the app's HTTP client, the app id and redirect URL of the resources,
 * the user's id, the Instagram auth page as redirector and the server's token exchange as fetcher.
 */
public final class InstagramClientFactory implements Provider {

  public final UserModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<UserInfo> userInfoProvider;

  public InstagramClientFactory(UserModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<UserInfo> userInfoProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new InstagramClient.Builder()
        .context(ShopeeApplication.get())
        .httpClient(okHttpClientProvider.get())
        .appId(ShopeeApplication.get().getString(R.string.instagram_app_id))
        .redirectURL(ShopeeApplication.get().getString(R.string.instagram_redirect_url))
        .userId(userInfoProvider.get().getUserId())
        .authRedirector(new InstagramAuthRedirector())
        .tokenFetcher(new InstagramFetcher())
        .build();
  }
}

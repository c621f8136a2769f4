/*
 * Declares the account plugin's object graph. One method injects an UploadImageWorker, and each
 * other method hands out one shared service: navigation, network APIs, stores, social clients,
 * configuration, lifecycle, error tracking or the event bus. AccountFacadeComponentImpl backs
 * every method with a provider, so whether repeated calls return the same object depends on how
 * that implementation wraps each provider.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon;
import com.dalveren.commonbase.data.store.ConfigStore;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.pluginaccount.data.SocialIds;
import com.dalveren.pluginaccount.event.EventBusSender;
import com.dalveren.pluginaccount.network.http.api.AccountApi;
import com.dalveren.pluginaccount.util.job.UploadImageWorker;
import com.dalveren.plugins.accountfacade.AccountFacadeHandler;
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration;
import com.dalveren.plugins.accountfacade.core.path.PathProvider;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingManager;
import com.dalveren.plugins.accountfacade.lifecycle.AccountAppLifecycleManager;
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi;
import com.dalveren.plugins.accountfacade.request.AccountRequests;
import com.dalveren.plugins.accountfacade.store.AccountStore;
import com.dalveren.commonbase.react.data.ReactDataSource;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;

public interface AccountFacadeComponent {
  /**
   * Sets the worker's dependencies after the worker has been constructed, so it must run before
   * the worker reads its upload service.
   */
  void injectUploadImageWorker(UploadImageWorker worker);

  ActivityNavigatorHandler getNavigator();

  SocialIds getAccountData();

  ReactDataSource getReactData();

  AccountErrorTrackingManager getErrorTracking();

  /**
   * In the shown implementation this is the one getter that is not cached: each call repeats the
   * ServiceRouter lookup and returns what is registered at that moment.
   */
  UserInfo getUserInfo();

  AccountApi getApiService();

  TwitterAuthManager getTwitterClient();

  AccountFacadeHandler getAccountPlugin();

  PathProvider getPathManager();

  InstagramClient getInstagramClient();

  FeatureToggleModule getFeatureToggle();

  AccountRequests getRequestManager();

  YoutubeAccountAddon getYoutubeAccount();

  /**
   * Returns the AccountNetworkApi service, not the NetworkManager that the implementation also
   * holds for building the API.
   */
  AccountNetworkApi getNetworkManager();

  AccountStore getStoreManager();

  ConfigStore getCommonDataStore();

  AccountAppLifecycleManager getLifecycleManager();

  LanguageConfiguration getConfigurationManager();

  ApplicationProvider getApplicationProvider();

  EventBusSender getEventManager();
}

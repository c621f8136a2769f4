/*
 * Declares the app-level graph that React-hosted code draws from: bundle storage, loading and
 * download, the React instance manager, React config and load tracking, on top of everything
 * UserComponent supplies. ReactComponent keeps one as appComponent and reads both these and the
 * inherited methods through it, rejecting any null result with a NullPointerException.
 */
package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.sync.ReactPushCacheStore;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v1.load.LocalBundleLoader;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.ixtefen.reactpush.v4.sync.SyncDependencies;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.modules.app.diskmanager.DrawableDiskInfo;
import com.dalveren.app.tracking.firebase.RnMainBundleLoadTracker;

public interface ReactAppComponent extends UserComponent {

  DrawableDiskInfo getDiskManager();

  SyncDependencies getReactSyncManager();

  BundleStore getReactStore();

  /** The same bundle store as getReactStore(), under the name some callers use. */
  BundleStore reactStore();

  LocalBundleLoader getReactLoadManager();

  ReactPushCacheStore getReactPushLoader();

  BundleLoader getReactPushManager();

  PluginDownloader getDownloadManager();

  ReactInstanceManager getReactInstanceManager();

  RnMainBundleLoadTracker getFirebaseTracker();

  ReactConfig getReactConfig();

  /**
   * injectReactTabView reads this together with getReactInstanceManager, getReactConfig,
   * getReactPushManager and getFirebaseTracker to fill one ReactTabView.
   */
  ReactApplication getReactModuleManager();

  /** The user graph's social account add-on (UserComponent.getSocialAccountModule()). */
  com.dalveren.addon.socialaccount.SocialAccountAddon socialAccountAddon();

  /** The user graph's friends manager (UserComponent.getFriendsUtil()). */
  com.dalveren.app.util.friends.FriendsManager friendsManager();

}

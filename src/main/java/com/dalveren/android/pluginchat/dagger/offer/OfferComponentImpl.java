/*
 * Supplies the offer screens: the constructor sets up scoped providers for the shadow layout, the
 * activity and a ChatNavigator, and inject fills only a MaterialTabView. Four public factory
 * methods each return a new interactor for offers or items, built on demand from user-component
 * objects. Two of them take an API object (chatApi or httpApi), and two take only stores and the
 * dispatcher. As in the chat-setting wiring, DoubleCheck keeps one object per provider per
 * instance, while the NavigatorWrapper provider asks the user component each time.
 */
package com.dalveren.android.pluginchat.dagger.offer;

import android.app.Activity;

import com.dalveren.android.pluginchat.dagger.activity.ActivityDependencies;
import com.dalveren.android.pluginchat.dagger.activity.ActivityFactory;
import com.dalveren.android.pluginchat.dagger.activity.ActivityProvider;
import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferByIdsFromServerInteractor;
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferFromDBInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromDBInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromServerInteractor;
import com.dalveren.android.pluginchat.helper.ChatHelperFactory;
import com.dalveren.android.pluginchat.helper.ChatNavigator;
import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.sdk.ui.DrawShadowFrameLayout;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * The DoubleCheck caches live in the provider fields, so sharing holds only among views injected
 * through this instance.
 */
public final class OfferComponentImpl implements OfferComponent {

  public final UserComponent userComponent;

  public Provider<ChatNavigator> helperProvider;

  public Provider<Activity> activityProvider;

  public Provider<NavigatorWrapper> wrapperProvider;

  public Provider<DrawShadowFrameLayout> drawShadowFrameLayoutProvider;

  public OfferComponentImpl(ActivityDependencies activityDependenciesParam, UserComponent userComponentParam,
      OfferModule offerModuleParam) {

    this.userComponent = userComponentParam;
    this.drawShadowFrameLayoutProvider = DoubleCheck.provider(new ActivityFactory(activityDependenciesParam));
    this.activityProvider = DoubleCheck.provider(new ActivityProvider(activityDependenciesParam));
    this.wrapperProvider = new WrapperProvider(userComponentParam);
    // Placed after activityProvider and wrapperProvider are assigned, because ChatHelperFactory
    // receives their values at this point.
    this.helperProvider = DoubleCheck.provider(new ChatHelperFactory(activityProvider, wrapperProvider));
  }

  @Override
  public void inject(MaterialTabView materialTabView) {
    materialTabView.shadowView = drawShadowFrameLayoutProvider.get();
  }

  /**
   * New GetOfferByIdsFromServerInteractor per call over ioDispatcher, chatApi and cacheStore; the
   * same cacheStore method also feeds GetOfferFromDBInteractor.
   */
  public final GetOfferByIdsFromServerInteractor createOfferInteractor() {
    return new GetOfferByIdsFromServerInteractor(
        Objects.requireNonNull(this.userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.chatApi(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.cacheStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New GetItemFromServerInteractor per call; it takes httpApi plus the chatStore and userStore
   * that GetItemFromDBInteractor also uses.
   */
  public final GetItemFromServerInteractor createProductListInteractor() {
    return new GetItemFromServerInteractor(
        Objects.requireNonNull(this.userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.userStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Store-only counterpart to the server offer interactor: dispatcher and cacheStore, with no API
   * object.
   */
  public final GetOfferFromDBInteractor createOfferListInteractor() {
    return new GetOfferFromDBInteractor(
        Objects.requireNonNull(this.userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.cacheStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Store-only counterpart to GetItemFromServerInteractor, with the same inputs minus httpApi.
   */
  public final GetItemFromDBInteractor createProductInteractor() {
    return new GetItemFromDBInteractor(
        Objects.requireNonNull(this.userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(this.userComponent.userStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Not memoized: each get calls chatWrapper on the user component, and a null result throws
   * NullPointerException.
   */
  public static class WrapperProvider implements Provider<NavigatorWrapper> {
    public final UserComponent userComponent;

    public WrapperProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NavigatorWrapper get() {
      return Objects.requireNonNull(userComponent.chatWrapper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /** Collects the component's dependencies; build() checks that each one was set. */
  public static final class Builder {
    private ActivityDependencies activityDependencies;

    private UserComponent userComponent;

    private OfferModule offerModule;

    private Builder() {}

    /**
     * Each setter rejects null at once with NullPointerException and returns this, so calls chain
     * in any order.
     */
    public Builder activityDependencies(ActivityDependencies activityDependencies) {
      this.activityDependencies = Objects.requireNonNull(activityDependencies);
      return this;
    }

    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Objects.requireNonNull(userComponent);
      return this;
    }

    public Builder offerModule(OfferModule offerModule) {
      this.offerModule = Objects.requireNonNull(offerModule);
      return this;
    }

    /**
     * Only activityDependencies and userComponent are mandatory; a missing OfferModule is replaced
     * by a default one rather than failing.
     */
    public OfferComponentImpl build() {
      if (activityDependencies == null) {
        throw new IllegalStateException(ActivityDependencies.class.getCanonicalName() + " must be set");
      }
      if (userComponent == null) {
        throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
      }
      if (offerModule == null) {
        offerModule = new OfferModule();
      }
      return new OfferComponentImpl(activityDependencies, userComponent, offerModule);
    }
  }
}

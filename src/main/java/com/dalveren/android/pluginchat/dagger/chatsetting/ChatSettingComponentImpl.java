/*
 * Wires the chat-setting views to their dependencies: the constructor sets up providers once, and
 * each inject method fills one view's fields from them. Providers wrapped in DoubleCheck create
 * their object on the first get and then return that same object for the life of this component,
 * so all views injected by one instance share it. Interactors and presenters are instead built
 * anew on every inject call from objects the user component supplies. Any null from the user
 * component stops injection with a NullPointerException. Instances come from builder(), which
 * needs activity dependencies and a user component before build().
 */
package com.dalveren.android.pluginchat.dagger.chatsetting;

import android.app.Activity;

import com.dalveren.android.pluginchat.dagger.activity.ActivityBaseProvider;
import com.dalveren.android.pluginchat.dagger.activity.ActivityDependencies;
import com.dalveren.android.pluginchat.dagger.activity.ActivityFactory;
import com.dalveren.android.pluginchat.dagger.activity.ActivityProvider;
import com.dalveren.android.pluginchat.dagger.activity.CommonTabProvider;
import com.dalveren.android.pluginchat.dagger.activity.MessageShortcutHelperProvider;
import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetChatSettingFromDBInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetChatSettingFromServerInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopAutoReplyFromDBInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopAutoReplyInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetTotalUnreadCountInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.MessageShortcutInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateShopSettingsInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateVideoSettingsInteractor;
import com.dalveren.android.pluginchat.helper.ChatHelperFactory;
import com.dalveren.android.pluginchat.helper.ChatNavigator;
import com.dalveren.android.pluginchat.ui.base.ItemBinder;
import com.dalveren.android.pluginchat.ui.common.ActionBarView;
import com.dalveren.android.pluginchat.ui.common.CommonTabPresenter;
import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingPresenter;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutEditView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutListPresenter;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutPresenter;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsView;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyPresenter;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyView;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.sdk.ui.DrawShadowFrameLayout;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Scoping is per instance: the DoubleCheck caches live in these provider fields, so sharing holds
 * only among views injected through the same instance.
 */
public final class ChatSettingComponentImpl
        implements ChatSettingComponent {

  /**
   * Source of every user-level object; the inject and create methods query it on each call rather
   * than caching what it returns.
   */
  public final UserComponent userComponent;

  public Provider<ChatNavigator> helperProvider;

  public Provider<Activity> activityProvider;

  public Provider<DrawShadowFrameLayout> drawShadowFrameLayoutProvider;

  public Provider<NavigatorWrapper> wrapperProvider;

  /**
   * Yields the shared CommonTabPresenter, given to SetAutoReplyView and ChatSettingView as
   * progress, to the edit view as itemListener and to the list view as actionBar.
   */
  public Provider<CommonTabPresenter> messageShortcutHelperProvider;

  /**
   * Yields the shared ActionBarView, set as actionBar on the auto-reply and chat-setting views and
   * as dropDown on the edit view.
   */
  public Provider<ActionBarView> commonTabProvider;

  /**
   * Yields the shared ItemBinder, set as scope on the auto-reply and chat-setting views, as
   * viewPresenter on the edit view and as pageController on the list view.
   */
  public Provider<ItemBinder> messageShortcutProvider;

  public ChatSettingComponentImpl(ActivityDependencies activityDependenciesParam, UserComponent userComponentParam,
      ChatSettingModule chatSettingModuleParam) {

    this.userComponent = userComponentParam;
    // The DoubleCheck wrappers defer the real work, so the wrapped objects are not built here but
    // on the first get from a view.
    this.drawShadowFrameLayoutProvider = DoubleCheck.provider(new ActivityFactory(activityDependenciesParam));
    this.activityProvider = DoubleCheck.provider(new ActivityProvider(activityDependenciesParam));
    // Left unwrapped, so every get asks the user component for chatWrapper again.
    this.wrapperProvider = new WrapperProvider(userComponentParam);
    // Must come after activityProvider and wrapperProvider are assigned, since ChatHelperFactory
    // receives those fields' current values; moving it above them would pass null.
    this.helperProvider = DoubleCheck.provider(new ChatHelperFactory(activityProvider, wrapperProvider));
    this.messageShortcutHelperProvider = DoubleCheck.provider(new MessageShortcutHelperProvider(activityDependenciesParam));
    this.messageShortcutProvider = DoubleCheck.provider(new ActivityBaseProvider(activityDependenciesParam));
    this.commonTabProvider = DoubleCheck.provider(new CommonTabProvider(activityDependenciesParam));
  }

  /**
   * Five fields take shared scoped objects, while the presenter gets a new
   * UpdateShopSettingsInteractor, so injecting the same view twice keeps the shared objects but
   * replaces its presenter.
   */
  @Override
  public void inject(SetAutoReplyView setAutoReplyView) {
    setAutoReplyView.activity = this.activityProvider.get();
    setAutoReplyView.actionBar = this.commonTabProvider.get();
    setAutoReplyView.scope = this.messageShortcutProvider.get();
    setAutoReplyView.presenter = new SetAutoReplyPresenter(createBuyerSellerInteractor());
    setAutoReplyView.progress = this.messageShortcutHelperProvider.get();
    setAutoReplyView.navigator = this.helperProvider.get();
  }

  /**
   * Same sharing rule for the edit view: the presenter is new on each call over a new
   * SetChatQuickReplyInteractor, and the other five fields come from the scoped providers.
   */
  @Override
  public void inject(MessageShortcutEditView messageShortcutEditView) {
    messageShortcutEditView.itemListener = this.messageShortcutHelperProvider.get();
    messageShortcutEditView.viewPresenter = this.messageShortcutProvider.get();
    messageShortcutEditView.shortcutPresenter = new MessageShortcutPresenter(createBuyerSellerMessageInteractor());
    messageShortcutEditView.activity = this.activityProvider.get();
    messageShortcutEditView.messageHelper = this.helperProvider.get();
    messageShortcutEditView.dropDown = this.commonTabProvider.get();
  }

  /**
   * The list presenter takes two fresh interactors; eventBusRegistry is requested from the user
   * component for each of them, so whether they share one registry depends on what the user
   * component returns.
   */
  @Override
  public void inject(MessageShortcutsView messageShortcutsView) {
    messageShortcutsView.actionBar = this.messageShortcutHelperProvider.get();
    messageShortcutsView.pageController = this.messageShortcutProvider.get();

    SetChatQuickReplyInteractor setChatQuickReplyInteractor = createBuyerSellerMessageInteractor();
    MessageShortcutInteractor messageShortcutInteractor = new MessageShortcutInteractor(
        Objects.requireNonNull(userComponent.eventBusRegistry(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.buyerSellerHelper(), "Cannot return null from a non-@Nullable component method"));
    messageShortcutsView.presenter = new MessageShortcutListPresenter(setChatQuickReplyInteractor, messageShortcutInteractor);
    // Taken straight from the user component with no provider in between, so it is fetched again
    // on every inject.
    messageShortcutsView.chatWrapper = Objects.requireNonNull(userComponent.configWrapper(), "Cannot return null from a non-@Nullable component method");
    // The scoped activity is resolved here but not injected into this view.
    activityProvider.get();
    messageShortcutsView.navigator = helperProvider.get();
  }

  /**
   * Builds the chat-setting presenter from seven interactors created here, each of which requests
   * ioDispatcher and some of which also request chatApiService, userFlagStore or
   * shopAutoReplyStore separately. The presenter also receives unreadCount, userInfo and
   * featureToggle directly, so unreadCount and userInfo are each requested twice per call.
   */
  @Override
  public void inject(ChatSettingView chatSettingView) {

    chatSettingView.navigator = this.helperProvider.get();
    chatSettingView.progress = this.messageShortcutHelperProvider.get();
    chatSettingView.activity = this.activityProvider.get();
    GetChatSettingFromDBInteractor getChatSettingFromDBInteractor = new GetChatSettingFromDBInteractor(
        Objects.requireNonNull(userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.userFlagStore(), "Cannot return null from a non-@Nullable component method")
    );
    GetChatSettingFromServerInteractor getChatSettingFromServerInteractor = new GetChatSettingFromServerInteractor(
        Objects.requireNonNull(userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.chatApiService(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.userFlagStore(), "Cannot return null from a non-@Nullable component method")
    );
    GetShopAutoReplyFromDBInteractor getShopAutoReplyFromDBInteractor = new GetShopAutoReplyFromDBInteractor(
        Objects.requireNonNull(userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.shopAutoReplyStore(), "Cannot return null from a non-@Nullable component method")
    );
    GetShopAutoReplyInteractor getShopAutoReplyInteractor = new GetShopAutoReplyInteractor(
        Objects.requireNonNull(userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.chatApiService(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.shopAutoReplyStore(), "Cannot return null from a non-@Nullable component method")
    );
    // Same factory that backs SetAutoReplyPresenter, giving this screen its own
    // UpdateShopSettingsInteractor with identical inputs.
    UpdateShopSettingsInteractor updateShopSettingsInteractor = createBuyerSellerInteractor();
    GetTotalUnreadCountInteractor getTotalUnreadCountInteractor = new GetTotalUnreadCountInteractor(
        Objects.requireNonNull(userComponent.unreadCount(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.userInfo(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"));
    UpdateVideoSettingsInteractor updateVideoSettingsInteractor = new UpdateVideoSettingsInteractor(
        Objects.requireNonNull(userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.userFlagStore(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.chatApiService(), "Cannot return null from a non-@Nullable component method")
    );

    // Arguments are positional and must follow the parameter order of the ChatSettingPresenter
    // constructor.
    chatSettingView.presenter = new ChatSettingPresenter(
        getChatSettingFromDBInteractor,
        getChatSettingFromServerInteractor,
        getShopAutoReplyFromDBInteractor,
        getShopAutoReplyInteractor,
        updateShopSettingsInteractor,
        getTotalUnreadCountInteractor,
        updateVideoSettingsInteractor,
        Objects.requireNonNull(userComponent.unreadCount(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.userInfo(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.featureToggle(), "Cannot return null from a non-@Nullable component method"));
    chatSettingView.scope = this.messageShortcutProvider.get();
    chatSettingView.actionBar = this.commonTabProvider.get();
  }

  @Override
  public void inject(MaterialTabView materialTabView) {
    // The tab view needs only the shadow layout, which is shared among all tab views injected
    // through this instance.
    materialTabView.shadowView = this.drawShadowFrameLayoutProvider.get();
  }

  /**
   * Returns a new SetChatQuickReplyInteractor on each call; both shortcut views use it, so they
   * never share one instance. A null from any of the four user-component methods throws
   * NullPointerException before the constructor runs.
   */
  public final SetChatQuickReplyInteractor createBuyerSellerMessageInteractor() {
    return new SetChatQuickReplyInteractor(
        Objects.requireNonNull(userComponent.eventBusRegistry(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.configWrapper(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.messageShortcutStore(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.chatApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Adapts the user component's chatWrapper method to a Provider so ChatHelperFactory can take it;
   * its body matches OfferComponentImpl.WrapperProvider and OfferWrapperProvider.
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

  /**
   * Returns a new UpdateShopSettingsInteractor per call, built from six user-component objects
   * checked for null in argument order; the message is the same for all six, so only the stack
   * trace line tells them apart.
   */
  public final UpdateShopSettingsInteractor createBuyerSellerInteractor() {
    return new UpdateShopSettingsInteractor(
        Objects.requireNonNull(userComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.chatApiService(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.userInfo(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.shopInfoStore(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.userFlagStore(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(userComponent.shopAutoReplyStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The constructor is public as well, but going through builder() adds the required-input checks
   * and the default module.
   */
  public static Builder builder() {
    return new Builder();
  }

  /** Collects the component's dependencies; build() checks that each one was set. */
  public static final class Builder {
    private ActivityDependencies activityDependencies;

    private UserComponent userComponent;

    private ChatSettingModule chatSettingModule;

    private Builder() {}

    /**
     * Setters reject null at once and return this for chaining; a second call replaces the earlier
     * value.
     */
    public Builder activityDependencies(ActivityDependencies activityDependencies) {
      this.activityDependencies = Objects.requireNonNull(activityDependencies);
      return this;
    }

    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Objects.requireNonNull(userComponent);
      return this;
    }

    public Builder chatSettingModule(ChatSettingModule chatSettingModule) {
      this.chatSettingModule = Objects.requireNonNull(chatSettingModule);
      return this;
    }

    /**
     * The two required inputs throw IllegalStateException naming the missing type, while an absent
     * module is replaced by a default one instead of failing.
     */
    public ChatSettingComponentImpl build() {
      if (activityDependencies == null) {
        throw new IllegalStateException(ActivityDependencies.class.getCanonicalName() + " must be set");
      }
      if (userComponent == null) {
        throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
      }
      if (chatSettingModule == null) {
        chatSettingModule = new ChatSettingModule();
      }
      return new ChatSettingComponentImpl(activityDependencies, userComponent, chatSettingModule);
    }
  }
}

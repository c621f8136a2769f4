/*
 * Shows a web view that loads the URL held in twitterUrl, under an action bar whose title comes
 * from a string resource. initComponent builds a TwitterAuthComponent from a new ActivityHolder
 * and the given user component, keeps it for ValueProvider.get, and fills the base activity's
 * inherited fields from it in a fixed sequence. onCreateContent creates the web view, inflates it
 * by hand, installs it as the content layout and hands it twitterUrl. twitterUrl must already hold
 * the URL by then; TwitterAuthPage_ reads it from the intent before it calls super.onCreate.
 */
package com.dalveren.app.ui.product.twitter;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.ui.actionbar.ActionBar.ActionBarBuilder;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class TwitterAuthBasePage extends BaseActivity2 implements ValueProvider {
    /**
     * Set in initComponent; get() returns it, so get() gives null until initComponent has run.
     */
    public TwitterAuthComponent2 component;
    /**
     * Filled by TwitterAuthPage_ from the launching intent's extras, and read in onCreateContent.
     */
    public String twitterUrl;
    public TwitterAuthView view;

    @Override
    public Object get() {
        return this.component;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // A null user component fails here, before any field is assigned.
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        // The third argument is null; the constructor builds every provider from the holder and
        // the user component.
        TwitterAuthComponent authComponent = new TwitterAuthComponent(activityHolder, userComponent, null);
        this.component = authComponent;
        EventBus eventBus = authComponent.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        this.eventBus = eventBus;
        UiEventBus uiEventBus = authComponent.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        this.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = authComponent.userComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        this.lifecycleDispatcher = lifecycleDispatcher;
        // viewProvider and the other component providers read below are DoubleCheck-wrapped, so
        // each get() returns the one instance cached in this component; views later injected
        // through the same component share that instance.
        this.loadingOverlay = authComponent.viewProvider.get();
        // The tracker is only checked for null, not stored, yet a null still aborts setup with
        // NullPointerException; getUserDataInteractor and getActivityCounter below are treated the
        // same way.
        Objects.requireNonNull(authComponent.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = authComponent.userComponent.userInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        this.userInfo = userInfo;
        // commonHelperProvider is cached, so this field and commonDialogHelper further down hold
        // the same DialogHelper.
        this.dialogHelper = authComponent.commonHelperProvider.get();
        this.navigator = authComponent.navigatorProvider.get();
        Objects.requireNonNull(authComponent.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = authComponent.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        this.trackingHelper = trackingHelper;
        this.biTracker = authComponent.trackingProvider.get();
        DataStore dataStore = authComponent.userComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        this.dataStore = dataStore;
        Objects.requireNonNull(authComponent.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = authComponent.userComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        this.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        this.commonDialogHelper = authComponent.commonHelperProvider.get();
        DataStore checkerStore = authComponent.userComponent.dataStore();
        Objects.requireNonNull(checkerStore, "Cannot return null from a non-@Nullable component method");
        // ContentViewChecker and TrackLogModule each get their own dataStore() lookup, and each
        // lookup has its own null check. A null at any step throws after the earlier fields are
        // already set.
        this.contentViewChecker = new ContentViewChecker(checkerStore);
        DataStore userStore = authComponent.userComponent.dataStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        this.trackLogModule = new TrackLogModule(userStore);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        TwitterAuthWebView authView = new TwitterAuthWebView(this);
        // The view is created in code rather than inflated from XML, so the framework never calls
        // onFinishInflate on it. Calling it here inflates the child layout and, through
        // onViewChanged, binds and configures webView; without this call the view stays empty.
        authView.onFinishInflate();
        this.view = authView;
        setContentLayout(authView);
        // If the intent carried no twitterUrl extra, this passes null.
        this.view.setUrl(this.twitterUrl);
    }

    @Override
    public void configureActionBar(ActionBarBuilder builder) {
        builder.setType(1);
        builder.titleRes = R.string.sp_label_twitter;
        builder.style = 0;
    }
}

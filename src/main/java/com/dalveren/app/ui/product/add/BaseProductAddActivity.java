/*
 * Hosts the screen that picks a Facebook page for sharing listings. initComponent builds the
 * activity-wide DaggerAddProductComponent from the user component and copies its shared services
 * into the inherited BaseActivity2 fields. onCreateContent then builds the page view for pageId
 * and installs it as the content layout. The component sits in a public field and is also returned
 * by get(). The header and item views of this screen cast their Context back to this class to read
 * that field, so initComponent has to run before any of them is constructed.
 */
package com.dalveren.app.ui.product.add;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.ui.actionbar.ActionBar;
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

public class BaseProductAddActivity
extends BaseActivity2
implements ValueProvider {
    /**
     * Set only by initComponent and null until then. A view that casts its context to this
     * activity and reads this field any earlier fails with a NullPointerException.
     */
    public AddProductComponent component;
    /**
     * Passed to the page view by onCreateContent. The activity subclass fills it from the "pageId"
     * intent extra, so it stays null when that extra is absent.
     */
    public String pageId;

    /**
     * Hands out the component through ValueProvider; returns null if initComponent has not run
     * yet.
     */
    @Override
    public Object get() {
        return this.component;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // Fails fast on a null user component before any provider is built around it.
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        // The component wraps this activity in ActivityHolder. Its activity-bound providers
        // (navigator, dialog helper, loading overlay, BiTracker) are memoized, so each creates one
        // instance for this activity.
        DaggerAddProductComponent addProductComponent = new DaggerAddProductComponent(activityHolder, userComponent);
        this.component = addProductComponent;
        EventBus eventBus = addProductComponent.appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        this.eventBus = eventBus;
        UiEventBus uiEventBus = addProductComponent.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        this.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = addProductComponent.appUserComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        this.lifecycleDispatcher = lifecycleDispatcher;
        this.loadingOverlay = addProductComponent.filePreviewProvider.get();
        // The tracker is only null-checked, not stored, and so are the user data interactor and
        // activity counter below. A null from any of them aborts setup with a NullPointerException
        // carrying this message.
        Objects.requireNonNull(addProductComponent.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = addProductComponent.appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        this.userInfo = userInfo;
        // commonViewProvider memoizes its value, so dialogHelper here and commonDialogHelper below
        // hold the same DialogHelper instance.
        this.dialogHelper = addProductComponent.commonViewProvider.get();
        this.navigator = addProductComponent.userManagerProvider.get();
        Objects.requireNonNull(addProductComponent.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = addProductComponent.appUserComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        this.trackingHelper = trackingHelper;
        this.biTracker = addProductComponent.trackingProvider.get();
        DataStore dataStore = addProductComponent.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        this.dataStore = dataStore;
        Objects.requireNonNull(addProductComponent.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = addProductComponent.appUserComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        this.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        this.commonDialogHelper = addProductComponent.commonViewProvider.get();
        // ContentViewChecker and TrackLogModule are each created fresh here, both over the
        // DataStore returned by a separate getDataStore call.
        DataStore checkerStore = addProductComponent.appUserComponent.getDataStore();
        Objects.requireNonNull(checkerStore, "Cannot return null from a non-@Nullable component method");
        this.contentViewChecker = new ContentViewChecker(checkerStore);
        DataStore trackLogStore = addProductComponent.appUserComponent.getDataStore();
        Objects.requireNonNull(trackLogStore, "Cannot return null from a non-@Nullable component method");
        this.trackLogModule = new TrackLogModule(trackLogStore);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        String string = this.pageId;
        // The view is built in code, not inflated from XML, and the framework only calls
        // onFinishInflate after XML inflation. It is therefore invoked by hand before the view
        // becomes the content layout.
        GeneratedFacebookPageView view = new GeneratedFacebookPageView(this, string);
        view.onFinishInflate();
        this.setContentLayout(view);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        // The numeric mode and style are passed through unchanged. The title is the
        // share-listings-to string resource.
        actionBarBuilder.setMode(1);
        actionBarBuilder.titleRes = R.string.sp_share_listings_to;
        actionBarBuilder.style = 0;
    }
}

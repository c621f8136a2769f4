/*
 * Shows a notification folder screen, picking one of three action-box views from `actionType` and
 * opening category `cateId` once on first creation. It builds a `HomeComponent2` presenter in
 * `initComponent` and exposes it through `ValueProvider.get`, so views created with this activity
 * as context can inject themselves from it. The same `actionType` also picks the tracking names
 * and the action bar title. `cateId` and `actionType` are plain public fields, so they must hold
 * their final values before `onCreateContent` and `configureActionBar` read them. `onStart` and
 * `onStop` start and stop impression tracking on the view made in `onCreateContent`.
 */
package com.dalveren.app.ui.actionbox;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.tracking.actionbox.ActionBoxTracking;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.CartAction;
import com.dalveren.app.ui.actionbar.ChatBoxAction;
import com.dalveren.app.ui.actionbox2.ActionBoxLayoutView;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry;
import com.dalveren.app.ui.actionbox2.view.ActionBoxCompactLayout;
import com.dalveren.app.ui.actionbox2.view.ActionBoxLayout;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class ActionBoxActivity extends BaseActivity2 implements ValueProvider {

    /**
     * -1 means no category; `onCreateContent` navigates only when the value differs from it.
     */
    public int cateId = -1;
    /**
     * Picks the layout, the tracking names and the action bar title; 4 gives the default layout.
     */
    public int actionType = 4;
    public ActionBoxView actionView;
    public HomeComponent2 presenter;
    /**
     * Used only to open `cateId` on first creation.
     */
    public Navigator navigator;

    /**
     * The folder name and the tab name both come from `actionType`, looked up in
     * `ActionBoxTracking`; the folder tab is always sent as "none".
     */
    @Override
    public JsonObject getTrackingData() {
        JsonObject obj = new JsonObject();
        obj.addProperty("noti_folder", ActionBoxTracking.getFolderTypeName(this.actionType));
        obj.addProperty("noti_folder_tab", "none");
        obj.addProperty("noti_tab", ActionBoxTracking.tabNames.get(this.actionType));
        return obj;
    }

    @Override
    public String getPageName() {
        return "notification_folder";
    }

    /**
     * Views built with this activity as context cast this result to their injector types
     * (`HomeComponent2`, `RatingPanelView.Injector`), so `presenter` must be set before those
     * views are constructed.
     */
    @Override
    public Object get() {
        return this.presenter;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        HomeComponent.Builder builder = HomeComponent.newBuilder();
        ReactAppComponent reactAppComponent = ReactApplication.get().component;
        // Fails at once with a NullPointerException if the application component has not been
        // created yet, instead of building a presenter without it.
        Objects.requireNonNull(reactAppComponent);
        builder.setReactComponent(reactAppComponent);
        builder.setActivityModule(new ActivityHolder(this));
        this.presenter = builder.build();
        // Gives the presenter a back reference to this activity.
        this.presenter.setActionBoxActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on `actionView` having been assigned in `onCreateContent`; a null here throws.
        actionView.startImpressionTracking();
    }

    @Override
    public void onStop() {
        super.onStop();
        actionView.stopImpressionTracking();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Type 4 uses the default layout, type 24 the compact one, any other type a folder layout
        if (actionType == 4) {
            actionView = ActionBoxLayout.create(this);
        } else if (actionType == 24) {
            // Compact and folder layouts are constructed directly rather than inflated, so
            // `onFinishInflate` is called by hand to set up their children before the view is
            // shown.
            ActionBoxCompactLayout compactLayout = new ActionBoxCompactLayout(this);
            compactLayout.onFinishInflate();
            actionView = compactLayout;
        } else {
            ActionBoxLayoutView layout = new ActionBoxLayoutView(this, actionType);
            layout.onFinishInflate();
            actionView = layout;
        }
        setContentLayout(actionView);
        // `savedInstanceState` is null only on a fresh creation, so after recreation, such as a
        // rotation, the category is not opened a second time.
        if (savedInstanceState == null && cateId != -1) {
            navigator.openActionCategory(cateId);
        }
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        NotiFolder notiFolder = NotiFolderRegistry.INSTANCE.findByType(actionType);
        // Falls back to the generic notifications title when the registry has no folder for this
        // type.
        int title = notiFolder != null ? notiFolder.getTitleRes() : R.string.sp_notifications;
        builder.setType(1);
        builder.style = 0;
        builder.titleRes = title;
        builder.actions.add(new CartAction(this));
        builder.actions.add(new ChatBoxAction(this));
    }
}

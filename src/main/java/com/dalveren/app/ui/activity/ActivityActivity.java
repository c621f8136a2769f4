package com.dalveren.app.ui.activity;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.util.ValueProvider;

import java.util.Objects;

/**
 * The user's activity feed as a screen of its own: the {@link ActivityTabView} with its "all
 * activities" and "comments" tabs. The tabs and their rows inject themselves from the
 * {@link HomeComponent} that this screen builds and hands out as its component.
 */
public class ActivityActivity extends BaseActivity2 implements ValueProvider {

    public HomeComponent component;

    @Override
    public Object get() {
        return component;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        HomeComponent.Builder builder = HomeComponent.newBuilder();
        ReactAppComponent reactAppComponent = ReactApplication.get().component;
        Objects.requireNonNull(reactAppComponent);
        builder.setReactComponent(reactAppComponent);
        builder.setActivityModule(new ActivityHolder(this));
        component = builder.build();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentLayout(new ActivityTabView(this));
    }
}

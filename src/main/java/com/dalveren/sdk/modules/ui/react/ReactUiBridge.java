package com.dalveren.sdk.modules.ui.react;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.ActivityScope;

import java.util.List;

/**
 * What a page that hosts a React view hands the React side: its activity, the React tag, the
 * bridge modules' helpers by name, permission requests, and the page's lifecycle, which it passes
 * on to the React instance and to the presenters registered on it.
 */
public interface ReactUiBridge extends ActivityScope {
    Activity getContext();

    int getReactTag();

    Object getHelper(String key);

    void putHelper(String key, Object value);

    /** The object behind the React screen that bridge modules reach the host through. */
    Object getShopeeHost();

    void setReactTabView(View view);

    void addListener(ScreenPresenter listener);

    void removeListener(ScreenPresenter listener);

    @Override
    default void register(ScreenPresenter<?> presenter) {
        addListener(presenter);
    }

    @Override
    default void unregister(ScreenPresenter<?> presenter) {
        removeListener(presenter);
    }

    void requestPermissions(List<String> permissions, String description, Object callback);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onDestroy();
}

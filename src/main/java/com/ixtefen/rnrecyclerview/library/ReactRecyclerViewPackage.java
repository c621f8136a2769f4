package com.ixtefen.rnrecyclerview.library;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerViewManager;
import com.ixtefen.rnrecyclerview.library.view.RecyclerRowViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Registers the recycler list and its row views with React. */
public class ReactRecyclerViewPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new ReactRecyclerViewManager(), new RecyclerRowViewManager());
    }
}

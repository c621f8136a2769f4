/*
 * Process-wide singleton that caches views inflated ahead of time, keyed by layout resource id.
 * init starts an AsyncLayoutInflater whose callback stores the finished view, so getView returns
 * null until then and again after clearView.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.dalveren.ar.R;

import java.util.HashMap;

public class NativeHomeViewManager {
    private static NativeHomeViewManager INSTANCE = new NativeHomeViewManager();
    private HashMap<Integer, View> viewMap;
    private NativeHomeViewManager(){
        viewMap = new HashMap<>();
    }

    public static NativeHomeViewManager getINSTANCE() {
        return INSTANCE;
    }

    public void clearView() {
        viewMap.clear();
    }

    /**
     * Returns null for any id not yet inflated or already cleared; callers must handle that.
     */
    public View getView(int key) {
        return viewMap.get(key);
    }

    public void init(Context context, ViewGroup parent) {
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
        AsyncLayoutInflater.OnInflateFinishedListener listener = new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                // A repeated init replaces the earlier view stored for the same id.
                viewMap.put(resid, view);
            }
        };
        // Only flash_sales_layout is preloaded, on the inflater's background thread.
        asyncLayoutInflater.inflate(R.layout.flash_sales_layout, parent, listener);
    }
}

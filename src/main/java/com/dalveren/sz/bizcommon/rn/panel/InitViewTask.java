package com.dalveren.sz.bizcommon.rn.panel;

import android.view.View;
import android.widget.ScrollView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.util.ReactFindViewUtil;
import com.dalveren.sz.bizcommon.logger.AppLogger;

/**
 * Looks up the scroll view whose nativeID is the panel's targetScrollId, from the activity's root
 * view, and hands it to the panel together with the panel's touch listener.
 */
public class InitViewTask implements Runnable {
    public final BottomSheetView view;
    public final ThemedReactContext context;

    public InitViewTask(BottomSheetView view, ThemedReactContext context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        View root = view.getRootView();
        View target = root == null ? null : ReactFindViewUtil.findView(root, view.targetScrollId);
        if (target instanceof ScrollView) {
            view.scrollView = (ScrollView) target;
            view.scrollView.setOnTouchListener(view.touchListener);
        } else {
            AppLogger.log("VideoBottomSheetView", "no scroll view for " + view.targetScrollId);
        }
    }
}

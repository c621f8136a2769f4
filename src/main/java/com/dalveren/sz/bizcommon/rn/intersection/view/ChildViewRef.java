package com.dalveren.sz.bizcommon.rn.intersection.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.dalveren.sz.bizcommon.rn.intersection.ContainerObserver;

import java.lang.ref.WeakReference;

/** A watched child by its React tag; the native view is resolved on first use and held weakly. */
public class ChildViewRef {
    public final int childId;
    public final ContainerObserver.ViewResolver resolver;
    @Nullable
    public WeakReference<View> viewRef;

    public ChildViewRef(int childId, ContainerObserver.ViewResolver resolver) {
        this.childId = childId;
        this.resolver = resolver;
    }
}

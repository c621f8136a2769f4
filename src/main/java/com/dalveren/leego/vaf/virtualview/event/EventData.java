package com.dalveren.leego.vaf.virtualview.event;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

/** One event of a virtual view: the view, the native view that shows it and the touch, if any. */
public class EventData {
    public VafContext mContext;
    public ViewBase mVB;
    public View mView;
    public MotionEvent mMotionEvent;

    public EventData(VafContext context, ViewBase vb, View view, MotionEvent motionEvent) {
        mContext = context;
        mVB = vb;
        mView = view;
        mMotionEvent = motionEvent;
    }

    public static EventData obtainData(VafContext context, ViewBase vb) {
        return obtainData(context, vb, vb != null ? vb.getDisplayViewContainer() : null, null);
    }

    public static EventData obtainData(VafContext context, ViewBase vb, View view, MotionEvent motionEvent) {
        return new EventData(context, vb, view, motionEvent);
    }

    public void recycle() {
        mContext = null;
        mVB = null;
        mView = null;
        mMotionEvent = null;
    }
}

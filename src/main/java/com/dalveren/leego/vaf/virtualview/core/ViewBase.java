package com.dalveren.leego.vaf.virtualview.core;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import com.dalveren.impression.delegate.VirtualImpressionView;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Attributes;
import com.dalveren.leego.vaf.virtualview.Helper.ImpressionBinderKt;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.EventManager;
import com.dalveren.leego.vaf.virtualview.loader.StringLoader;
import com.libra.c;

/**
 * A node of a virtual view tree: its attributes (set by key id through setAttribute), its layout
 * params, its measured size and bounds inside the native container that draws it, and the data it
 * is bound to. Leaf views that own a real android view are {@link NativeViewBase}s, groups are
 * {@link Layout}s.
 */
public class ViewBase implements IView, VirtualImpressionView {

    /** Visibility values of the "visibility" attribute. */
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    /** Flag bits (the "flag" attribute). */
    public static final int FLAG_EXPOSURE = 16;
    public static final int FLAG_CLICKABLE = 32;
    public static final int FLAG_LONG_CLICKABLE = 64;

    /** Event types sent to the {@link EventManager}. */
    public static final int EVENT_CLICK = 0;
    public static final int EVENT_EXPOSURE = 1;
    public static final int EVENT_LONG_CLICK = 4;

    protected static final int STR_ID_id = StringLoader.getSysStringId("id");
    protected static final int STR_ID_name = StringLoader.getSysStringId("name");
    protected static final int STR_ID_visibility = StringLoader.getSysStringId("visibility");
    protected static final int STR_ID_flag = StringLoader.getSysStringId("flag");
    protected static final int STR_ID_dataTag = StringLoader.getSysStringId("dataTag");
    protected static final int STR_ID_action = StringLoader.getSysStringId("action");
    protected static final int STR_ID_background = StringLoader.getSysStringId("background");
    protected static final int STR_ID_backgroundColor = StringLoader.getSysStringId("backgroundColor");
    protected static final int STR_ID_paddingLeft = StringLoader.getSysStringId("paddingLeft");
    protected static final int STR_ID_paddingTop = StringLoader.getSysStringId("paddingTop");
    protected static final int STR_ID_paddingRight = StringLoader.getSysStringId("paddingRight");
    protected static final int STR_ID_paddingBottom = StringLoader.getSysStringId("paddingBottom");
    protected static final int STR_ID_padding = StringLoader.getSysStringId("padding");
    protected static final int STR_ID_autoDimDirection = StringLoader.getSysStringId("autoDimDirection");
    protected static final int STR_ID_autoDimX = StringLoader.getSysStringId("autoDimX");
    protected static final int STR_ID_autoDimY = StringLoader.getSysStringId("autoDimY");

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected Layout mParent;
    protected Layout.Params mParams;

    protected int mId;
    protected String mName = "";
    protected int mVisibility = VISIBLE;
    protected int mFlag;
    protected String mDataTag = "";
    protected int mBackground;

    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;

    /** 0: none, 1: height follows width, 2: width follows height, in the ratio mAutoDimX:mAutoDimY. */
    protected int mAutoDimDirection;
    protected float mAutoDimX = 1;
    protected float mAutoDimY = 1;

    protected int mMeasuredWidth;
    protected int mMeasuredHeight;
    protected int mLeft;
    protected int mTop;
    protected int mRight;
    protected int mBottom;

    protected Object mData;
    protected String mUbtImpressionData;
    protected String mUbtClickData;
    protected String mMcClickAction;
    /** The "action" attribute: what a click on the view opens. */
    protected String mAction;
    public String ubtOperationData = "";

    private SparseArray<Object> mTags;

    private Object mTag;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
        mParams = new Layout.Params();
        if (viewCache != null) {
            viewCache.put(this);
        }
    }

    /** Creates a view of one type; registered with the view factory under the type's id. */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    // ---- attributes ----

    public boolean setAttribute(int key, int value) {
        if (key == STR_ID_id) {
            mId = value;
        } else if (key == STR_ID_visibility) {
            setVisibility(value);
        } else if (key == STR_ID_flag) {
            mFlag = value;
        } else if (key == STR_ID_background || key == STR_ID_backgroundColor) {
            setBackgroundColor(value);
        } else if (key == STR_ID_paddingLeft) {
            mPaddingLeft = c.a(value);
        } else if (key == STR_ID_paddingTop) {
            mPaddingTop = c.a(value);
        } else if (key == STR_ID_paddingRight) {
            mPaddingRight = c.a(value);
        } else if (key == STR_ID_paddingBottom) {
            mPaddingBottom = c.a(value);
        } else if (key == STR_ID_padding) {
            mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = c.a(value);
        } else if (key == STR_ID_autoDimDirection) {
            mAutoDimDirection = value;
        } else if (key == STR_ID_autoDimX) {
            mAutoDimX = value;
        } else if (key == STR_ID_autoDimY) {
            mAutoDimY = value;
        } else {
            return mParams.setAttribute(key, value);
        }
        return true;
    }

    public boolean setAttribute(int key, float value) {
        if (key == STR_ID_autoDimX) {
            mAutoDimX = value;
        } else if (key == STR_ID_autoDimY) {
            mAutoDimY = value;
        } else if (key == STR_ID_paddingLeft || key == STR_ID_paddingTop || key == STR_ID_paddingRight
                || key == STR_ID_paddingBottom || key == STR_ID_padding) {
            return setAttribute(key, Math.round(value));
        } else if (!mParams.setAttribute(key, value)) {
            return setAttribute(key, (int) value);
        }
        return true;
    }

    /** A string value is either a data expression, kept in the cache and set on bind, or a literal. */
    public boolean setAttribute(int key, String value) {
        if (ViewCache.isExpr(value)) {
            mViewCache.put(this, key, value, ViewCache.TYPE_STRING);
            return true;
        }
        if (key == STR_ID_name) {
            mName = value;
        } else if (key == STR_ID_dataTag) {
            mDataTag = value;
        } else if (key == STR_ID_action) {
            mAction = value;
        } else if (key == Attributes.STR_ID_ubt_impression) {
            mUbtImpressionData = value;
        } else if (key == Attributes.STR_ID_ubt_click) {
            mUbtClickData = value;
        } else if (key == Attributes.STR_ID_mc_click_action) {
            mMcClickAction = value;
        } else if (key == Attributes.STR_ID_ubt_operation) {
            ubtOperationData = value == null ? "" : value;
        } else if (key == STR_ID_background || key == STR_ID_backgroundColor) {
            try {
                setBackgroundColor(android.graphics.Color.parseColor(value));
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else if (mParams.setAttribute(key, value)) {
            return true;
        } else {
            Float number = parseNumber(value);
            if (number == null) {
                return false;
            }
            return number == Math.rint(number) ? setAttribute(key, number.intValue()) : setAttribute(key, (float) number);
        }
        return true;
    }

    /** Values in rp, 1/750 of the screen width. */
    public boolean setRPAttribute(int key, int value) {
        if (key == STR_ID_paddingLeft) {
            mPaddingLeft = c.c(value);
        } else if (key == STR_ID_paddingTop) {
            mPaddingTop = c.c(value);
        } else if (key == STR_ID_paddingRight) {
            mPaddingRight = c.c(value);
        } else if (key == STR_ID_paddingBottom) {
            mPaddingBottom = c.c(value);
        } else if (key == STR_ID_padding) {
            mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = c.c(value);
        } else {
            return mParams.setRPAttribute(key, value);
        }
        return true;
    }

    public boolean setRPAttribute(int key, float value) {
        return setRPAttribute(key, Math.round(value));
    }

    private static Float parseNumber(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** Called once all attributes of the template are set. */
    public void onParseValueFinished() {
    }

    public void setBackgroundColor(int color) {
        mBackground = color;
    }

    public void setBackground(int key) {
        mBackground = key;
    }

    // ---- tree ----

    public Layout getParent() {
        return mParent;
    }

    public void setParent(Layout parent) {
        mParent = parent;
    }

    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public ViewBase findViewBaseById(int id) {
        return mId == id ? this : null;
    }

    public boolean isContainer() {
        return false;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDataTag() {
        return mDataTag;
    }

    public VafContext getContext() {
        return mContext;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        mParams = params;
    }

    /** The android view of this node; null for a view drawn by its container. */
    public View getNativeView() {
        return null;
    }

    /** The android view that shows this node on screen. */
    public View getDisplayViewContainer() {
        View nativeView = getNativeView();
        if (nativeView != null) {
            return nativeView;
        }
        return mViewCache != null ? mViewCache.getHolderView() : null;
    }

    // ---- measure and layout ----

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setComMeasuredDimension(measureSize(mParams.mLayoutWidth, widthMeasureSpec),
                measureSize(mParams.mLayoutHeight, heightMeasureSpec));
    }

    private static int measureSize(int layoutSize, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (layoutSize >= 0) {
            return mode == View.MeasureSpec.AT_MOST ? Math.min(layoutSize, size) : layoutSize;
        }
        return layoutSize == Layout.Params.MATCH_PARENT || mode == View.MeasureSpec.EXACTLY ? size : 0;
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        setLTRB(l, t, r, b);
        onComLayout(true, l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setLTRB(int l, int t, int r, int b) {
        mLeft = l;
        mTop = t;
        mRight = r;
        mBottom = b;
    }

    public final void setComMeasuredDimension(int width, int height) {
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    @Override
    public int getComMeasuredWidth() {
        return mMeasuredWidth;
    }

    @Override
    public int getComMeasuredHeight() {
        return mMeasuredHeight;
    }

    public int getWidth() {
        return mRight - mLeft;
    }

    public int getHeight() {
        return mBottom - mTop;
    }

    public void setPaddingLeft(int padding) {
        mPaddingLeft = padding;
    }

    public void setPaddingTop(int padding) {
        mPaddingTop = padding;
    }

    public void setPaddingRight(int padding) {
        mPaddingRight = padding;
    }

    public void setPaddingBottom(int padding) {
        mPaddingBottom = padding;
    }

    public int getComLeft() {
        return mLeft;
    }

    public int getComTop() {
        return mTop;
    }

    /** This view's visible part in screen coordinates, through the native view that shows it. */
    public boolean getGlobalVisibleRect(Rect rect) {
        View container = getDisplayViewContainer();
        if (container == null || !container.getGlobalVisibleRect(rect)) {
            return false;
        }
        if (!(this instanceof NativeViewBase)) {
            Rect self = new Rect(mLeft, mTop, mRight, mBottom);
            int[] location = new int[2];
            container.getLocationOnScreen(location);
            self.offset(location[0], location[1]);
            return rect.intersect(self);
        }
        return true;
    }

    // ---- visibility, flags, tags ----

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View nativeView = getNativeView();
        if (nativeView != null) {
            nativeView.setVisibility(visibility == VISIBLE ? View.VISIBLE
                    : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public boolean isVisible() {
        return mVisibility == VISIBLE;
    }

    public boolean isGone() {
        return mVisibility == GONE;
    }

    public void setFlag(int flag, int mask) {
        mFlag = (mFlag & ~mask) | (flag & mask);
    }

    public void clear(int flag) {
        mFlag &= ~flag;
    }

    public boolean supportExposure() {
        return (mFlag & FLAG_EXPOSURE) != 0;
    }

    public boolean isClickable() {
        return (mFlag & FLAG_CLICKABLE) != 0;
    }

    public boolean isLongClickable() {
        return (mFlag & FLAG_LONG_CLICKABLE) != 0;
    }

    @Override
    public void setTag(int key, Object tag) {
        if (mTags == null) {
            mTags = new SparseArray<>();
        }
        mTags.put(key, tag);
    }

    @Override
    public Object getTag(int key) {
        return mTags != null ? mTags.get(key) : null;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    public boolean isVisibleWithMinPercent(int minPercent) {
        return ImpressionBinderKt.isVisibleWithMinPercent(this, minPercent);
    }

    public String getUbtImpressionData() {
        return mUbtImpressionData;
    }

    public String getUbtClickData() {
        return mUbtClickData;
    }

    /** The feature component's click action (JSON) of this view, if it has one. */
    public String getAction() {
        return mAction;
    }

    public String getMcClickAction() {
        return mMcClickAction;
    }

    public String getUbtOperationData() {
        return ubtOperationData;
    }

    // ---- data and events ----

    public void setVData(Object data) {
        setVData(data, false);
    }

    /** Binds data to every data-bound attribute of this tree, then finishes parsing again. */
    public void setVData(Object data, boolean isAppend) {
        mData = data;
        if (mViewCache != null) {
            mViewCache.setComponentData(data);
            for (ViewBase view : new java.util.ArrayList<>(mViewCache.getCacheView())) {
                java.util.List<ViewCache.Item> items = mViewCache.getCacheItem(view);
                if (items != null) {
                    for (ViewCache.Item item : items) {
                        item.bind(data);
                    }
                }
                view.onParseValueFinished();
            }
        }
    }

    public Object getVData() {
        return mData;
    }

    /** Takes the items of a container view (or an object holding them under getDataTag()); the base view has none. */
    public void setData(Object data) {
    }

    /** Called once data is bound and the tree is laid out; exposure views report themselves. */
    public void ready() {
        if (supportExposure() && mContext != null) {
            mContext.getEventManager().emitEvent(EVENT_EXPOSURE, EventData.obtainData(mContext, this));
        }
    }

    /** Sends this view's click (or long click) to the event processors. */
    public boolean click(int x, int y, boolean isLong) {
        if (mContext == null || !(isLong ? isLongClickable() : isClickable())) {
            return false;
        }
        return mContext.getEventManager().emitEvent(isLong ? EVENT_LONG_CLICK : EVENT_CLICK,
                EventData.obtainData(mContext, this));
    }

    public void onViewRecycled() {
    }

    public void reset() {
    }

    public void destroy() {
        mContext = null;
        mParent = null;
        mData = null;
    }
}

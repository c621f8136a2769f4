package com.dalveren.leego.vaf.virtualview.core;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Attributes;
import com.dalveren.leego.vaf.virtualview.loader.StringLoader;
import com.facebook.yoga.YogaNode;
import com.libra.c;

import java.util.ArrayList;
import java.util.List;

/**
 * A virtual view that holds child virtual views; it is drawn inside the holder view of its
 * {@link ViewCache}. Subclasses measure and place the children.
 */
public abstract class Layout extends ViewBase {

    protected final List<ViewBase> mSubViews = new ArrayList<>();

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    public List<ViewBase> getSubViews() {
        return mSubViews;
    }

    public void addView(ViewBase view) {
        mSubViews.add(view);
        view.setParent(this);
    }

    public boolean removeView(ViewBase view) {
        if (mSubViews.remove(view)) {
            view.setParent(null);
            return true;
        }
        return false;
    }

    public Params generateParams() {
        return new Params();
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }

    @Override
    public ViewBase findViewBaseById(int id) {
        ViewBase found = super.findViewBaseById(id);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseById(id);
        }
        return found;
    }

    /** A layout has no view of its own; it is shown by the holder view of its tree. */
    @Override
    public View getNativeView() {
        return mViewCache != null ? mViewCache.getHolderView() : null;
    }

    @Override
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        applyVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
    }

    private void applyVisibility(int nativeVisibility) {
        for (ViewBase child : mSubViews) {
            int childVisibility = nativeVisibility == View.VISIBLE && child.isVisible() ? View.VISIBLE
                    : nativeVisibility == View.GONE ? View.GONE : View.INVISIBLE;
            View nativeView = child.getNativeView();
            if (child instanceof Layout) {
                ((Layout) child).applyVisibility(childVisibility);
            } else if (nativeView != null && !child.isContainer()) {
                nativeView.setVisibility(childVisibility);
            }
        }
    }

    @Override
    public void ready() {
        super.ready();
        for (ViewBase child : mSubViews) {
            child.ready();
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (ViewBase child : mSubViews) {
            child.reset();
        }
    }

    @Override
    public void destroy() {
        for (ViewBase child : mSubViews) {
            child.destroy();
        }
        mSubViews.clear();
        super.destroy();
    }

    /**
     * Layout params of a child: its size (MATCH_PARENT, WRAP_CONTENT or pixels), its margins, and
     * the flexbox values read by FlexLayoutInside (kept as the template gives them; sizes as
     * strings such as "12", "12rp", "50%" or "auto").
     */
    public static class Params {
        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;

        private static final int STR_ID_layoutWidth = StringLoader.getSysStringId("layoutWidth");
        private static final int STR_ID_layoutHeight = StringLoader.getSysStringId("layoutHeight");
        private static final int STR_ID_layoutMargin = StringLoader.getSysStringId("layoutMargin");
        private static final int STR_ID_layoutMarginLeft = StringLoader.getSysStringId("layoutMarginLeft");
        private static final int STR_ID_layoutMarginTop = StringLoader.getSysStringId("layoutMarginTop");
        private static final int STR_ID_layoutMarginRight = StringLoader.getSysStringId("layoutMarginRight");
        private static final int STR_ID_layoutMarginBottom = StringLoader.getSysStringId("layoutMarginBottom");

        public int mLayoutWidth = WRAP_CONTENT;
        public int mLayoutHeight = WRAP_CONTENT;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;

        public YogaNode yogaNode;
        public String yogaWidth;
        public String yogaHeight;
        public String yogaMinWidth;
        public String yogaMinHeight;
        public String yogaMaxWidth;
        public String yogaMaxHeight;
        public String yogaFlexBasis;
        public Float yogaFlexGrow;
        public Float yogaFlexShrink;
        public Float yogaAspectRatio;
        public Integer yogaFlexDirection;
        public Integer yogaJustifyContent;
        public Integer yogaFlexWrap;
        public Integer yogaAlignContent;
        public Integer yogaAlignItems;
        public Integer yogaAlignSelf;
        public Integer yogaPositionType;
        public Integer yogaDirection;
        public String yogaMarginLeft;
        public String yogaMarginTop;
        public String yogaMarginRight;
        public String yogaMarginBottom;
        public String yogaPaddingLeft;
        public String yogaPaddingTop;
        public String yogaPaddingRight;
        public String yogaPaddingBottom;
        public String yogaPositionLeft;
        public String yogaPositionTop;
        public String yogaPositionRight;
        public String yogaPositionBottom;
        public String yogaBorderLeft;
        public String yogaBorderTop;
        public String yogaBorderRight;
        public String yogaBorderBottom;

        private static int toPx(int value) {
            return value < 0 ? value : c.a(value);
        }

        public boolean setAttribute(int key, int value) {
            if (key == STR_ID_layoutWidth) {
                mLayoutWidth = toPx(value);
            } else if (key == STR_ID_layoutHeight) {
                mLayoutHeight = toPx(value);
            } else if (key == STR_ID_layoutMargin) {
                mLayoutMarginLeft = mLayoutMarginTop = mLayoutMarginRight = mLayoutMarginBottom = c.a(value);
            } else if (key == STR_ID_layoutMarginLeft) {
                mLayoutMarginLeft = c.a(value);
            } else if (key == STR_ID_layoutMarginTop) {
                mLayoutMarginTop = c.a(value);
            } else if (key == STR_ID_layoutMarginRight) {
                mLayoutMarginRight = c.a(value);
            } else if (key == STR_ID_layoutMarginBottom) {
                mLayoutMarginBottom = c.a(value);
            } else if (!setEnum(key, value) && !setFloat(key, value)) {
                return setYogaString(key, String.valueOf(value));
            }
            return true;
        }

        public boolean setAttribute(int key, float value) {
            if (setFloat(key, value)) {
                return true;
            }
            return value == Math.rint(value) ? setAttribute(key, (int) value) : setYogaString(key, String.valueOf(value));
        }

        public boolean setAttribute(int key, String value) {
            if (setYogaString(key, value)) {
                return true;
            }
            try {
                float number = Float.parseFloat(value.trim());
                return setAttribute(key, number);
            } catch (Exception e) {
                return false;
            }
        }

        /** Values in rp (1/750 of the screen width). */
        public boolean setRPAttribute(int key, int value) {
            if (key == STR_ID_layoutWidth) {
                mLayoutWidth = value < 0 ? value : c.c(value);
            } else if (key == STR_ID_layoutHeight) {
                mLayoutHeight = value < 0 ? value : c.c(value);
            } else if (key == STR_ID_layoutMargin) {
                mLayoutMarginLeft = mLayoutMarginTop = mLayoutMarginRight = mLayoutMarginBottom = c.c(value);
            } else if (key == STR_ID_layoutMarginLeft) {
                mLayoutMarginLeft = c.c(value);
            } else if (key == STR_ID_layoutMarginTop) {
                mLayoutMarginTop = c.c(value);
            } else if (key == STR_ID_layoutMarginRight) {
                mLayoutMarginRight = c.c(value);
            } else if (key == STR_ID_layoutMarginBottom) {
                mLayoutMarginBottom = c.c(value);
            } else {
                return setYogaString(key, value + "rp");
            }
            return true;
        }

        private boolean setEnum(int key, int value) {
            if (key == Attributes.STR_ID_flex_direction) {
                yogaFlexDirection = value;
            } else if (key == Attributes.STR_ID_justify_content) {
                yogaJustifyContent = value;
            } else if (key == Attributes.STR_ID_flex_wrap) {
                yogaFlexWrap = value;
            } else if (key == Attributes.STR_ID_align_content) {
                yogaAlignContent = value;
            } else if (key == Attributes.STR_ID_align_items) {
                yogaAlignItems = value;
            } else if (key == Attributes.STR_ID_align_self) {
                yogaAlignSelf = value;
            } else if (key == Attributes.STR_ID_position_type) {
                yogaPositionType = value;
            } else if (key == Attributes.STR_ID_direction) {
                yogaDirection = value;
            } else {
                return false;
            }
            return true;
        }

        private boolean setFloat(int key, float value) {
            if (key == Attributes.STR_ID_flex_grow) {
                yogaFlexGrow = value;
            } else if (key == Attributes.STR_ID_flex_shrink) {
                yogaFlexShrink = value;
            } else if (key == Attributes.STR_ID_aspect_ratio) {
                yogaAspectRatio = value;
            } else {
                return false;
            }
            return true;
        }

        private boolean setYogaString(int key, String value) {
            if (key == Attributes.STR_ID_width) {
                yogaWidth = value;
            } else if (key == Attributes.STR_ID_height) {
                yogaHeight = value;
            } else if (key == Attributes.STR_ID_min_width) {
                yogaMinWidth = value;
            } else if (key == Attributes.STR_ID_min_height) {
                yogaMinHeight = value;
            } else if (key == Attributes.STR_ID_max_width) {
                yogaMaxWidth = value;
            } else if (key == Attributes.STR_ID_max_height) {
                yogaMaxHeight = value;
            } else if (key == Attributes.STR_ID_flex_basis) {
                yogaFlexBasis = value;
            } else if (key == Attributes.STR_ID_margin_left) {
                yogaMarginLeft = value;
            } else if (key == Attributes.STR_ID_margin_top) {
                yogaMarginTop = value;
            } else if (key == Attributes.STR_ID_margin_right) {
                yogaMarginRight = value;
            } else if (key == Attributes.STR_ID_margin_bottom) {
                yogaMarginBottom = value;
            } else if (key == Attributes.STR_ID_padding_left) {
                yogaPaddingLeft = value;
            } else if (key == Attributes.STR_ID_padding_top) {
                yogaPaddingTop = value;
            } else if (key == Attributes.STR_ID_padding_right) {
                yogaPaddingRight = value;
            } else if (key == Attributes.STR_ID_padding_bottom) {
                yogaPaddingBottom = value;
            } else if (key == Attributes.STR_ID_position_left) {
                yogaPositionLeft = value;
            } else if (key == Attributes.STR_ID_position_top) {
                yogaPositionTop = value;
            } else if (key == Attributes.STR_ID_position_right) {
                yogaPositionRight = value;
            } else if (key == Attributes.STR_ID_position_bottom) {
                yogaPositionBottom = value;
            } else if (key == Attributes.STR_ID_border_left) {
                yogaBorderLeft = value;
            } else if (key == Attributes.STR_ID_border_top) {
                yogaBorderTop = value;
            } else if (key == Attributes.STR_ID_border_right) {
                yogaBorderRight = value;
            } else if (key == Attributes.STR_ID_border_bottom) {
                yogaBorderBottom = value;
            } else {
                return false;
            }
            return true;
        }
    }
}

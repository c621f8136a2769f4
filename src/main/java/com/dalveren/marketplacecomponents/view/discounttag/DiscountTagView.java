/*
 * Wraps a DiscountTextView as the native view of a virtual-view node and routes attributes into
 * it. Each attribute setter first offers the key to the base class and handles only keys the base
 * left unhandled: the discount attribute, whose id is looked up by name at construction, and two
 * fixed keys that set text color and text size. String values are either deferred into mViewCache
 * or applied directly, and each setter returns whether the key was handled.
 */
package com.dalveren.marketplacecomponents.view.discounttag;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.marketplacecomponents.logger.Logger2;

public class DiscountTagView extends NativeViewBase {

    public final int discountAttrId;

    public final DiscountTextView discountView;

    /**
     * Builder that creates a fresh DiscountTagView for the given context and cache.
     */
    public static class DiscountTagViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new DiscountTagView(context, cache);
        }
    }

    public DiscountTagView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        this.discountView = new DiscountTextView(context.forViewConstruction());
        this.discountAttrId = context.getStringLoader().getStringId("discount", false);
        this.__mNative = this.discountView;
        // The formatter is an optional service; when the context has none, setFormatter is never
        // called.
        DiscountFormatter discountFormatter = context.getService(DiscountFormatter.class);
        if (discountFormatter != null) {
            this.discountView.setFormatter(discountFormatter);
        }
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            handled = true;
            if (key == -1003668786) {
                this.discountView.setTextSize(0, com.libra.c.a(Math.round(value)));
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public void setBackgroundColor(int bgColor) {
        this.discountView.setBackground(bgColor);
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            handled = true;
            if (key == -1003668786) {
                this.discountView.setTextSize(0, com.libra.c.c(value));
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean handled = super.setAttribute(key, value);
        // The discount id is checked before the fixed keys, so if it ever equals one of them the
        // discount handling wins and the fixed branch is skipped.
        if (!handled && key == this.discountAttrId) {
            this.discountView.setDiscount(value);
            handled = true;
        }
        if (!handled) {
            handled = true;
            if (key == -1063571914) {
                this.discountView.setDiscountTextColor(value);
            } else if (key != -1003668786) {
                handled = false;
            } else {
                this.discountView.setTextSize(0, com.libra.c.a(value));
            }
        }
        return handled;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            handled = true;
            if (key == -1003668786) {
                this.discountView.setTextSize(0, com.libra.c.c(value));
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean handled = super.setAttribute(key, value);
        if (!handled && key == this.discountAttrId) {
            // When com.libra.c.b returns true for the string, it is stored in mViewCache with type
            // 0 instead of being parsed now.
            if (com.libra.c.b(value)) {
                this.mViewCache.put(this, key, value, 0);
            } else {
                try {
                    // Parses through Double so decimal text works: "12.7" gives 12 after intValue
                    // truncation, while "abc" throws, is logged and leaves the discount unchanged,
                    // and the key still counts as handled.
                    this.discountView.setDiscount(Double.valueOf(value).intValue());
                } catch (Exception e) {
                    Logger2.INSTANCE.logWarningWithThrowable("FEATURE_COMPONENTS", "Failed to parse discount value '" + value + "'.", e);
                }
            }
            handled = true;
        }
        if (!handled) {
            handled = true;
            if (key == -1063571914) {
                // String values for the two fixed keys are never parsed here; they go into
                // mViewCache with types 3 and 1.
                this.mViewCache.put(this, -1063571914, value, 3);
            } else if (key != -1003668786) {
                handled = false;
            } else {
                this.mViewCache.put(this, -1003668786, value, 1);
            }
        }
        return handled;
    }
}

package com.dalveren.leego.vaf.virtualview.core;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The views of one template instance and their data-bound attributes. An attribute whose value is
 * an expression "${path}" is kept here and set again from the data each time the tree is bound.
 */
public class ViewCache {
    public static final int TYPE_INT = 0;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_STRING = 2;

    private View mHolderView;
    private Object mComponentData;
    private final List<ViewBase> mCacheView = new ArrayList<>();
    private final Map<ViewBase, List<Item>> mCacheItem = new LinkedHashMap<>();

    public void setHoldView(View view) {
        mHolderView = view;
    }

    public View getHolderView() {
        return mHolderView;
    }

    public void setComponentData(Object data) {
        mComponentData = data;
    }

    public Object getComponentData() {
        return mComponentData;
    }

    public List<ViewBase> getCacheView() {
        return mCacheView;
    }

    public void put(ViewBase view) {
        if (!mCacheView.contains(view)) {
            mCacheView.add(view);
        }
    }

    public void put(ViewBase view, int key, String value, int valueType) {
        put(view);
        List<Item> items = mCacheItem.get(view);
        if (items == null) {
            items = new ArrayList<>();
            mCacheItem.put(view, items);
        }
        items.add(new Item(view, key, value, valueType));
    }

    public List<Item> getCacheItem(ViewBase view) {
        return mCacheItem.get(view);
    }

    public void destroy() {
        mCacheView.clear();
        mCacheItem.clear();
        mHolderView = null;
        mComponentData = null;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Whether value is an expression to be bound to data. */
    public static boolean isExpr(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    /** One data-bound attribute of a view. */
    public static class Item {
        public final ViewBase mView;
        public final int mKey;
        public final String mExpr;
        public final int mValueType;

        public Item(ViewBase view, int key, String expr, int valueType) {
            mView = view;
            mKey = key;
            mExpr = expr;
            mValueType = valueType;
        }

        /** Reads the expression's path ("a.b[0].c") from data and sets the attribute to it. */
        public void bind(Object data) {
            String path = isExpr(mExpr) ? mExpr.substring(2, mExpr.length() - 1).trim() : mExpr;
            Object value = resolve(data, path);
            if (value == null || value == JSONObject.NULL) {
                value = "";
            }
            switch (mValueType) {
                case TYPE_INT:
                    if (value instanceof Number) {
                        mView.setAttribute(mKey, ((Number) value).intValue());
                    } else {
                        mView.setAttribute(mKey, value.toString());
                    }
                    break;
                case TYPE_FLOAT:
                    if (value instanceof Number) {
                        mView.setAttribute(mKey, ((Number) value).floatValue());
                    } else {
                        mView.setAttribute(mKey, value.toString());
                    }
                    break;
                default:
                    mView.setAttribute(mKey, value.toString());
                    break;
            }
        }

        private static Object resolve(Object data, String path) {
            Object current = data;
            for (String part : path.split("\\.")) {
                if (current == null) {
                    return null;
                }
                String name = part;
                int index = -1;
                int bracket = part.indexOf('[');
                if (bracket >= 0 && part.endsWith("]")) {
                    name = part.substring(0, bracket);
                    index = parseInt(part.substring(bracket + 1, part.length() - 1), -1);
                }
                if (!name.isEmpty()) {
                    current = current instanceof JSONObject ? ((JSONObject) current).opt(name) : null;
                }
                if (index >= 0) {
                    current = current instanceof JSONArray ? ((JSONArray) current).opt(index) : null;
                }
            }
            return current;
        }
    }
}

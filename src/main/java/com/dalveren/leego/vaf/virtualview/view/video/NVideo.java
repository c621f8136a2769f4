/*
 * Wraps an NVideoImpl native view as a virtual view. Layout, measuring and the native view are all
 * delegated to that impl. Attribute values are collected into fields by the two setAttribute
 * overloads. Some values are instead deferred to mViewCache. Once parsing ends,
 * onParseValueFinished links the impl back to this view and pushes every collected value to it in
 * one setParams call. That call rebuilds the impl's player.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import android.view.View;

import com.libra.c;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

public class NVideo extends ViewBase {
    /**
     * 构造函数
     *
     * @param context  context
     * @param viewCache viewCache
     */
    public NVideo(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        this.context = context;
        this.viewCache = viewCache;
        impl = new NVideoImpl(context, viewCache);
    }

    private final VafContext context;
    private final ViewCache viewCache;
    private final NVideoImpl impl;
    private String url;
    private String placeholderUrl;
    /**
     * mute and loop default to true unless an attribute overrides them. autoPlay defaults to
     * false, and without it the impl's needVideo() is false, so no player is ever created.
     */
    private boolean mute = true;
    private boolean loop = true;
    private boolean autoPlay;
    private String mmsData;
    private int sceneId;
    private String module;
    private int parentLevel;

    /**
     * Looks up the overlay through the parent. NVideoImpl shows it together with the placeholder
     * image and hides it while a video is playing.
     */
    public ViewBase getOverlayLayout() {
        ViewBase parent = getParent();
        return parent.findViewBaseByName("dd_overlay_content");
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // super stores the bounds on this virtual view, then impl.comLayout lays out the native
        // view; the impl also calls setLTRB on this view again.
        super.comLayout(l, t, r, b);
        impl.comLayout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return impl.getComMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return impl.getComMeasuredWidth();
    }

    public long getCurrentPosition() {
        return impl.getCurrentPosition();
    }

    public long getDuration() {
        return impl.getDuration();
    }

    @Override
    public View getNativeView() {
        return impl;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        impl.measureComponent(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        impl.onComLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        impl.onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Must come before setParams: setParams destroys the old player and shows the placeholder,
        // and those steps read the impl's virtualView for the overlay and for listener reports.
        impl.setVirtualView(this);
        // ubtOperationData reaches the impl as ubtOperation. Every call recreates the player,
        // because setParams destroys it first and then re-runs init.
        impl.setParams(url, placeholderUrl, mute, loop, autoPlay, mmsData, sceneId, module, parentLevel, ubtOperationData);
    }

    @Override
    public void setBackgroundColor(int color) {
        // do nothing
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets each key first; keys it handles never reach the switch below.
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }
        ret = true;
        switch (key) {
            case -1744638212: // placeholderUrl
                // Every string case follows this pattern: when c.b(value) holds, the raw value
                // goes to mViewCache with mode 2 and the field keeps its old value; otherwise the
                // field is set now. Booleans use Boolean.parseBoolean, so only "true" in any
                // letter case gives true; for example, mute="yes" turns the default true into
                // false.
                if (c.b(value)) {
                    mViewCache.put(this, -1744638212, value, 2);
                } else {
                    placeholderUrl = value;
                }
                break;
            case -1068784020: // module
                if (c.b(value)) {
                    mViewCache.put(this, -1068784020, value, 2);
                } else {
                    module = value;
                }
                break;
            case 116079: // url
                if (c.b(value)) {
                    mViewCache.put(this, 116079, value, 2);
                } else {
                    url = value;
                }
                break;
            case 3327652: // loop
                if (c.b(value)) {
                    mViewCache.put(this, 3327652, value, 2);
                } else {
                    loop = Boolean.parseBoolean(value);
                }
                break;
            case 3363353: // mute
                if (c.b(value)) {
                    mViewCache.put(this, 3363353, value, 2);
                } else {
                    mute = Boolean.parseBoolean(value);
                }
                break;
            case 997227770: // parentLevel
                // String values for parentLevel and sceneId are always deferred to the cache with
                // mode 0 and never parsed here; only the int overload below writes these fields.
                mViewCache.put(this, 997227770, value, 0);
                break;
            case 1182558493: // mmsData
                if (c.b(value)) {
                    mViewCache.put(this, 1182558493, value, 2);
                } else {
                    mmsData = value;
                }
                break;
            case 1439562083: // autoPlay
                if (c.b(value)) {
                    mViewCache.put(this, 1439562083, value, 2);
                } else {
                    autoPlay = Boolean.parseBoolean(value);
                }
                break;
            case 1914646215: // sceneId
                mViewCache.put(this, 1914646215, value, 0);
                break;
            default:
                // Unknown keys report false so the caller can treat them as unhandled.
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }
        ret = true;
        // Only parentLevel and sceneId are taken as ints; every other key returns false after the
        // base class declines it.
        switch (key) {
            case 997227770: // parentLevel
                parentLevel = value;
                break;
            case 1914646215: // sceneId
                sceneId = value;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            // Each build call makes a fresh NVideo with its own NVideoImpl.
            return new NVideo(context, viewCache);
        }
    }
}

package com.dalveren.leego.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.loader.StringLoader;

/** An image view of the tree: its "src" URL is loaded through the context's image loader. */
public abstract class ImageBase extends ViewBase {

    protected static final int STR_ID_src = StringLoader.getSysStringId("src");

    protected String mSrc;

    /** Named in the image request's extras (under "homepage") for the loader's reports. */
    protected String mImageTag;

    /** The expected image size in pixels, or 0 when unknown; when known the loader requests it. */
    protected int mEstimateWidth;

    protected int mEstimateHeight;

    public ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == STR_ID_src && !ViewCache.isExpr(value)) {
            mSrc = value;
            return true;
        }
        return super.setAttribute(key, value);
    }

    public String getSrc() {
        return mSrc;
    }

    public String getImageTag() {
        return mImageTag;
    }

    public int getEstimateWidth() {
        return mEstimateWidth;
    }

    public int getEstimateHeight() {
        return mEstimateHeight;
    }

    public void setSrc(String src) {
        mSrc = src;
        loadImage(src);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        if (!TextUtils.isEmpty(mSrc)) {
            loadImage(mSrc);
        }
    }

    public void loadImage(String url) {
        if (mContext != null) {
            mContext.getImageLoader().bindImage(url, this, getComLayoutParams().mLayoutWidth,
                    getComLayoutParams().mLayoutHeight);
        }
    }

    public abstract void setBitmap(Bitmap bitmap);

    public void setImageDrawable(Drawable drawable, boolean refresh) {
    }
}

package com.dalveren.leego.vaf.virtualview.view.text;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.loader.StringLoader;
import com.libra.c;

/** A text view of the tree, drawn by a {@link NativeTextImp}: text, colour, size and line count. */
public class NativeText extends ViewBase {

    protected static final int STR_ID_text = StringLoader.getSysStringId("text");
    protected static final int STR_ID_textColor = StringLoader.getSysStringId("textColor");
    protected static final int STR_ID_textSize = StringLoader.getSysStringId("textSize");
    protected static final int STR_ID_lines = StringLoader.getSysStringId("lines");
    protected static final int STR_ID_maxLines = StringLoader.getSysStringId("maxLines");
    protected static final int STR_ID_ellipsize = StringLoader.getSysStringId("ellipsize");

    protected NativeTextImp mNative;
    protected String mText = "";
    protected int mTextColor = Color.BLACK;
    protected int mTextSize = c.a(14);
    protected int mLines;
    protected int mMaxLines;
    protected TextUtils.TruncateAt mEllipsize;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeTextImp(context.forViewConstruction());
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (ViewCache.isExpr(value)) {
            return super.setAttribute(key, value);
        }
        if (key == STR_ID_text) {
            mText = value;
        } else if (key == STR_ID_textColor) {
            try {
                mTextColor = Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else if (key == STR_ID_ellipsize) {
            mEllipsize = "start".equals(value) ? TextUtils.TruncateAt.START
                    : "middle".equals(value) ? TextUtils.TruncateAt.MIDDLE
                    : "end".equals(value) ? TextUtils.TruncateAt.END : null;
        } else {
            return super.setAttribute(key, value);
        }
        return true;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (key == STR_ID_textColor) {
            mTextColor = value;
        } else if (key == STR_ID_textSize) {
            mTextSize = c.a(value);
        } else if (key == STR_ID_lines) {
            mLines = value;
        } else if (key == STR_ID_maxLines) {
            mMaxLines = value;
        } else if (key == STR_ID_text) {
            mText = String.valueOf(value);
        } else {
            return super.setAttribute(key, value);
        }
        return true;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        if (key == STR_ID_textSize) {
            mTextSize = c.c(value);
            return true;
        }
        return super.setRPAttribute(key, value);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        mNative.setTextColor(mTextColor);
        mNative.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mNative.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        mNative.setEllipsize(mEllipsize);
        if (mLines > 0) {
            mNative.setLines(mLines);
        } else if (mMaxLines > 0) {
            mNative.setMaxLines(mMaxLines);
        }
        setRealText(mText);
    }

    /** Shows the text; subclasses that draw it differently override this. */
    public void setRealText(String realText) {
        mNative.setText(realText);
    }

    public void setText(String text) {
        mText = text;
        setRealText(text);
    }

    public String getText() {
        return mText;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mNative.setBackgroundColor(color);
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        mNative.measureComponent(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mNative.measureComponent(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        super.comLayout(l, t, r, b);
        mNative.comLayout(l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return mNative.getComMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return mNative.getComMeasuredHeight();
    }

    @Override
    public void destroy() {
        super.destroy();
        mNative.destroy();
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeText(context, viewCache);
        }
    }
}

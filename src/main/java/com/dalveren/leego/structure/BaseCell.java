package com.dalveren.leego.structure;

import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.support.SimpleClickSupport;
import com.dalveren.leego.util.ImageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One cell of the page: its type, position, style and the raw JSON it was parsed from
 * ({@link #extras}), whose values are read through the opt*Param methods.
 */
public class BaseCell<V extends View> implements View.OnClickListener {

    public String stringType;

    public String id;

    public String parentId;

    /** The card that holds this cell. */
    public com.dalveren.leego.dataparser.concrete.Card parent;

    /** True while the cell is bound to a view on screen. */
    public boolean mIsActivated = false;

    public int pos = -1;

    public JSONObject extras = new JSONObject();

    public Style style;

    public ServiceManager serviceManager;

    public BaseCell() {
    }

    public BaseCell(String stringType) {
        this.stringType = stringType;
    }

    public boolean hasParam(String key) {
        return extras.has(key) || (style != null && style.extras != null && style.extras.has(key));
    }

    /** A value of the cell's data, else of its style. */
    public Object optParam(String key) {
        if (extras.has(key)) {
            return extras.opt(key);
        }
        if (style != null && style.extras != null) {
            return style.extras.opt(key);
        }
        return null;
    }

    public String optStringParam(String key) {
        if (extras.has(key)) {
            return extras.optString(key);
        }
        return style != null && style.extras != null ? style.extras.optString(key) : "";
    }

    public int optIntParam(String key) {
        if (extras.has(key)) {
            return extras.optInt(key);
        }
        return style != null && style.extras != null ? style.extras.optInt(key) : 0;
    }

    public long optLongParam(String key) {
        if (extras.has(key)) {
            return extras.optLong(key);
        }
        return style != null && style.extras != null ? style.extras.optLong(key) : 0L;
    }

    public boolean optBoolParam(String key) {
        if (extras.has(key)) {
            return extras.optBoolean(key);
        }
        return style != null && style.extras != null && style.extras.optBoolean(key);
    }

    public JSONObject optJsonObjectParam(String key) {
        if (extras.has(key)) {
            return extras.optJSONObject(key);
        }
        return style != null && style.extras != null ? style.extras.optJSONObject(key) : null;
    }

    public JSONArray optJsonArrayParam(String key) {
        if (extras.has(key)) {
            return extras.optJSONArray(key);
        }
        return style != null && style.extras != null ? style.extras.optJSONArray(key) : null;
    }

    public void doLoadImageUrl(ImageView view, String url) {
        ImageUtils.doLoadImageUrl(view, url);
    }

    /** A click on the cell's view goes to the engine's click support. */
    @Override
    public void onClick(View v) {
        SimpleClickSupport clickSupport = serviceManager != null ? serviceManager.getService(SimpleClickSupport.class) : null;
        if (clickSupport != null) {
            clickSupport.onClick(v, this, 0);
        }
    }
}

/*
 * Base for pop-up page requests: a page route and a request code, both under fixed Gson keys.
 * Subclasses pass their own route string and read the code back through getRequestCode.
 */
package com.dalveren.plugins.accountfacade.data.popdata;

import com.google.gson.annotations.SerializedName;
import com.dalveren.plugins.accountfacade.utils.BaseJsonBean;

public class PopData2 extends BaseJsonBean {

    /**
     * SerializedName keeps the JSON keys "page" and "requestCode" fixed even if the fields are
     * renamed.
     */
    @SerializedName("page")
    private final String page;

    @SerializedName("requestCode")
    private final Integer requestCode;

    // Bits of defaultsMask mark arguments left at their default value (null).
    public PopData2(String page, Integer requestCode, int defaultsMask) {
        // Bit 1 of defaultsMask nulls the page.
        this((defaultsMask & 1) != 0 ? null : page, null);
    }

    public PopData2() {
        this(null, null);
    }

    public PopData2(String page, Integer requestCode) {
        this.page = page;
        this.requestCode = requestCode;
    }

    public final String getPage() {
        return this.page;
    }

    public final Integer getRequestCode() {
        return this.requestCode;
    }
}

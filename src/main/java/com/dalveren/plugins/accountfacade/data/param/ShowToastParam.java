/*
 * Bean carrying a message and a flag for whether a success toast is shown.
 */
package com.dalveren.plugins.accountfacade.data.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.plugins.accountfacade.utils.BaseJsonBean;

public final class ShowToastParam extends BaseJsonBean {
    public final String message;
    /**
     * Pins the Gson key to "showSuccessToast", so renaming the private field leaves the JSON name
     * unchanged.
     */
    @SerializedName("showSuccessToast")
    private final boolean showSuccessToast;

    public ShowToastParam(String message, boolean showSuccessToast) {
        this.message = message;
        this.showSuccessToast = showSuccessToast;
    }

    public final boolean getShowSuccessToast() {
        return this.showSuccessToast;
    }
}

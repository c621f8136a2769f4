package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.Jsonable;
import com.google.gson.annotations.SerializedName;

/**
 * A popup that a page asks for: its title, message and button texts, whether a button press closes
 * it, and the kind of input it holds (contentViewType 1 a text field, 2 a numeric passcode, any
 * other none) with that input's settings as JSON text in contentView.
 */
public final class PopupData extends Jsonable {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("okText")
    private String okText;

    @SerializedName("cancelText")
    private String cancelText;

    @SerializedName("autoDismiss")
    private boolean autoDismiss = true;

    @SerializedName("contentViewType")
    private int contentViewType;

    @SerializedName("contentView")
    private String contentView;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public int getContentViewType() {
        return contentViewType;
    }

    public String getContentView() {
        return contentView;
    }
}

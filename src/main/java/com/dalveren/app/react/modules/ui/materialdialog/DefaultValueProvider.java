package com.dalveren.app.react.modules.ui.materialdialog;

/**
 * The value of a message-only popup, which has no input: always empty.
 */
public final class DefaultValueProvider implements MaterialDialogModule2.DialogValueProvider {
    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();

    @Override
    public String getValue() {
        return "";
    }
}

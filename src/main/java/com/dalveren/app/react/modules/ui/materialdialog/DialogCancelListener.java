package com.dalveren.app.react.modules.ui.materialdialog;

import android.content.DialogInterface;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.PopupResponse;

/**
 * A popup closed without a button (back key or a touch outside) answers as the negative button
 * does: action 0 with the input's current value.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final MaterialDialogModule2 module;
    public final MaterialDialogModule2.DialogValueProvider valueProvider;
    public final PromiseResolver<PopupResponse> resolver;

    public DialogCancelListener(MaterialDialogModule2 module, MaterialDialogModule2.DialogValueProvider valueProvider,
            PromiseResolver<PopupResponse> resolver) {
        this.module = module;
        this.valueProvider = valueProvider;
        this.resolver = resolver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        resolver.resolve(new PopupResponse.Builder()
                .action(0)
                .value(valueProvider.getValue())
                .build());
    }
}

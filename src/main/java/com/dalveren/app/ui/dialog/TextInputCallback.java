/*
 * The two outcomes of a text prompt: the confirmed text, or cancellation.
 */
package com.dalveren.app.ui.dialog;

public interface TextInputCallback {
    void onTextConfirmed(String text);

    void onCancel();
}

/*
 * ViewModel subclass that declares no state or members.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.editor;

import androidx.lifecycle.ViewModel;

public final class SSZEditorStateViewModel extends ViewModel {}

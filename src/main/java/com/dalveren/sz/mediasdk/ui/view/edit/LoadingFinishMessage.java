package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * EventBus message that the edit page's loading has finished; MediaPickMediaEditView hides its
 * progress view when one arrives.
 */
public class LoadingFinishMessage {
}

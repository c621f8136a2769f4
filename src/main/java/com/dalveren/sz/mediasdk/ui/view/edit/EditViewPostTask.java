package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * Posted by MediaPickEditViewManager once the job has taken the page's result through the new
 * interface: it hides the edit view's loading, as the old-interface branches do directly.
 */
public final class EditViewPostTask implements Runnable {
    public final MediaPickMediaEditView view;

    public EditViewPostTask(MediaPickMediaEditView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setLoading(false);
    }
}

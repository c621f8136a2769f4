package com.dalveren.sz.mediasdk.ui.iview;

/**
 * The media edit view of a job, as the media manager hands it out.
 */
public interface IEditView {

    void setLoadingVisible(boolean show);
}

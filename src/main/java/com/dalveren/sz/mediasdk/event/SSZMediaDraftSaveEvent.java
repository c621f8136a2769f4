package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;

/**
 * Posted on the EventBus (and handed to the job's interceptor with code 2003) when an edit page
 * has saved its draft; carries the saved draft when the draft box returned one.
 */
public class SSZMediaDraftSaveEvent {

    private SSZMediaDraftBoxModel mediaDraftBoxModel;

    public SSZMediaDraftBoxModel getMediaDraftBoxModel() {
        return mediaDraftBoxModel;
    }

    public void setMediaDraftBoxModel(SSZMediaDraftBoxModel mediaDraftBoxModel) {
        this.mediaDraftBoxModel = mediaDraftBoxModel;
    }
}

package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * What a job used, for tracking: the camera page's usage, the template and one usage per edited
 * media.
 */
public class SSZMediaToolUsage implements Serializable {

    private SSZMediaPageToolUsage camera;
    private SSZMediaTemplateUsage template;
    private List<SSZMediaPageToolUsage> edit;

    public SSZMediaPageToolUsage getCamera() {
        return camera;
    }

    public void setCamera(SSZMediaPageToolUsage camera) {
        this.camera = camera;
    }

    public SSZMediaTemplateUsage getTemplate() {
        return template;
    }

    public List<SSZMediaPageToolUsage> getEdit() {
        return edit;
    }

    public void setEdit(List<SSZMediaPageToolUsage> edit) {
        this.edit = edit;
    }
}

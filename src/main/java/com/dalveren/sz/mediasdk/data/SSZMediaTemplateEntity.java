package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/**
 * One slot of the template bottom bar: the slot's rule and the media picked for it. adapterType 1
 * marks a filled slot and 0 an empty one.
 */
public class SSZMediaTemplateEntity {
    private SSZLocalMedia data;
    private SSZMediaTemplateRuleEntity rule;
    private int adapterType;

    public SSZLocalMedia getData() {
        return data;
    }

    public void setData(SSZLocalMedia data) {
        this.data = data;
    }

    public SSZMediaTemplateRuleEntity getRule() {
        return rule;
    }

    public void setRule(SSZMediaTemplateRuleEntity rule) {
        this.rule = rule;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }
}

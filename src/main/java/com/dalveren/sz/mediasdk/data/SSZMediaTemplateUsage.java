package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * The template a job used: its id and the hashtags it brings to the post.
 */
public class SSZMediaTemplateUsage implements Serializable {

    private String templateId;
    private List<String> hashTags;

    public String getTemplateId() {
        return templateId;
    }

    public List<String> getHashTags() {
        return hashTags;
    }
}

package com.dalveren.sz.mediasdk.config;

import java.io.Serializable;
import java.util.List;

/**
 * A template as the job's TemplateProvider loads it: its id, creator, resource zip (url and md5),
 * hashtags, and the vendor types of the functions it needs.
 */
public class SSZMediaTemplateModel implements Serializable {

    private String templateId;
    private String creatorId;
    private String fileUrl;
    private String fileMd5;
    private List<String> hashTags;
    private String vendorTypes;

    public String getTemplateId() {
        return templateId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public List<String> getHashTags() {
        return hashTags;
    }

    public String getVendorTypes() {
        return vendorTypes;
    }

    @Override
    public String toString() {
        return "SSZMediaTemplateModel{templateId='" + templateId + "', fileUrl='" + fileUrl + "'}";
    }
}

package com.dalveren.sz.sellersupport.chat.data.entity;

/**
 * Where a seller-support tracking event happened and what it was: page type, operation (click,
 * impression), target type, and an optional page section.
 */
public class TrackingEventEntity {

    private String page_type;
    private String operation;
    private String target_type;
    private String page_section;

    public TrackingEventEntity(String page_type, String operation, String target_type) {
        this.page_type = page_type;
        this.operation = operation;
        this.target_type = target_type;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getOperation() {
        return operation;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getPage_section() {
        return page_section;
    }

    public void setPage_section(String page_section) {
        this.page_section = page_section;
    }
}

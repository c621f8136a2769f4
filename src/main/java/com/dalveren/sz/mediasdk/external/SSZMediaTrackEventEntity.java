/*
 * Serializable tracking record of five string fields describing a page interaction: operation,
 * page id, page section, page type and target type. Setters store values as given, null included,
 * and getters turn null into an empty string, so callers can concatenate or compare the results
 * without null checks.
 */
package com.dalveren.sz.mediasdk.external;

import java.io.Serializable;

public class SSZMediaTrackEventEntity implements Serializable {
    private String operation;
    private String page_id;
    private String page_section;
    private String page_type;
    private String target_type;


    public String getOperation() {
        return operation == null ? "" : operation;
    }

    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    public String getPage_section() {
        return page_section == null ? "" : page_section;
    }

    public String getPage_type() {
        return page_type == null ? "" : page_type;
    }

    public String getTarget_type() {
        return target_type == null ? "" : target_type;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_section(String page_section) {
        this.page_section = page_section;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so an unset field prints as
        // "null", e.g. "page_id : null". Each field ends with its own newline, in the order shown
        // here.
        StringBuilder logStr = new StringBuilder();
        logStr.append("page_id : ").append(page_id).append("\n")
                .append("page_type : ").append(page_type).append("\n")
                .append("operation : ").append(operation).append("\n")
                .append("page_section : ").append(page_section).append("\n")
                .append("target_type : ").append(target_type).append("\n");
        return logStr.toString();
    }
}

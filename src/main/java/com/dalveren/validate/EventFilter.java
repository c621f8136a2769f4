package com.dalveren.validate;

import com.dalveren.ubt.model.UbtEvent;

public interface EventFilter {

    /**
     * use filter to match
     * @param event ubt event
     */
    boolean matches(UbtEvent event);
}

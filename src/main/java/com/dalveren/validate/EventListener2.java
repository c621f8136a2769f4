package com.dalveren.validate;

import com.dalveren.ubt.model.UbtEvent;

public interface EventListener2 {

    /**
     * call back
     *
     * @param event UbtEvent
     */
    void onEvent(UbtEvent event);
}

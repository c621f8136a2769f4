package com.dalveren.spspdt.utils.report;

import java.util.HashMap;

/**
 * A collection or report step of the SDK.
 */
public interface Task2 {
    Object execute();

    void onComplete();

    String getTag();

    void fillParams(HashMap hashMap);
}

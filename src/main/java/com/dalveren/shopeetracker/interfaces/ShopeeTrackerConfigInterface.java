package com.dalveren.shopeetracker.interfaces;

import com.dalveren.shopeetracker.model.AbtestExperimentsData;

/** What the app tells the tracker about the user and the build, read for each event. */
public interface ShopeeTrackerConfigInterface {
    Long getUserId();

    String getAppsflyerId();

    String getAbtestSignature();

    String getFingerPrint();

    AbtestExperimentsData getExpData(String key);

    String getRNVersion();
}

package com.dalveren.addon.databridge;

import com.dalveren.addon.databridge.impl.AbstractDataBridgeProvider;
import com.dalveren.addon.databridge.impl.DataBridgeHelper;
import com.dalveren.addon.databridge.proto.DataBridgeResult;
import com.dalveren.addon.databridge.proto.TextTransformRequest;

/**
 * The host's data bridge provider that the user graph hands the data bridge add-on: reads and
 * writes go to the first of the helper's readers and stores that has the key. No text transform
 * is registered, so a transform request is answered like an unknown key.
 */
public class DataBridgeManager extends AbstractDataBridgeProvider {

    public DataBridgeManager(DataBridgeHelper helper) {
        super(helper);
    }

    @Override
    public void transform(TextTransformRequest request, DataBridgeProvider.DataBridgeCallback callback) {
        callback.onResponse(new DataBridgeResult.Failure(404, "DataBridgeHelper.transform(): No such method"));
    }
}

package com.dalveren.spspdt.model;

import android.text.TextUtils;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.HashMap;

/**
 * A dynamic container for collecting parameters.
 * Includes an integer level indicator.
 **/
public class ParamBundle {

    /**
     * The serialized key comes from the annotation, so renaming this field does not change the
     * output.
     */
    @SPSerializedName("T14")
    private final HashMap<String, String> params = new HashMap<>();

    @SPSerializedName("T13")
    private final int level;

    /**
     * Constructor
     *
     * @param level The level assigned to this bundle
     */
    public ParamBundle(int level) {
        this.level = level;
    }

    /**
     * Returns a reference to the internal map of parameters.
     *
     * @return The map containing all added parameters
     */
    public HashMap<String, String> getParams() {
        // The live map is returned, so entries added through it bypass the empty checks in
        // putParam.
        return params;
    }

    public void putParam(String key, String value) {
        // A null or empty key or value is dropped silently, and any existing entry for that key
        // keeps its value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        this.params.put(key, value);
    }
}

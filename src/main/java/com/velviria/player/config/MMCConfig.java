/*
 * Pairs a version number with a key-value map, storing the given map without copying it, and
 * renders both as text of the form { version: 2, key: value }.
 */
package com.velviria.player.config;

import java.util.HashMap;
import java.util.Map;

public class MMCConfig {
    public static final String TAG = "MMCConfig";
    private final int version;
    private final HashMap<String, Object> map;

    public MMCConfig(int version, HashMap<String, Object> map) {
        this.version = version;
        this.map = map;
    }


    /**
     * Recurses into Object arrays, so nested arrays print as [1, ["a", 2]]; Strings are wrapped in
     * double quotes as-is, and all other values, including primitive arrays such as int[], use
     * their own toString.
     */
    private static void appendValue(StringBuilder builder, Object val) {
        if(val instanceof Object[]){
            Object[] values = (Object[])val;
            builder.append('[');
            for (int i = 0; i < values.length; i++){
                if(i != 0){
                    builder.append(", ");
                }
                appendValue(builder, values[i]);
            }
            builder.append(']');
        }else if(val instanceof String){
            builder.append('"').append(val).append('"');
        }else{
            builder.append(val);
        }
    }


    public Map<String, Object> getMap() {
        return map;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Entries follow HashMap iteration order, so key order in the output is not fixed; an
        // empty map gives { version: 2 }.
        StringBuilder deviceProfile = new StringBuilder();
        deviceProfile.append("{ version: ");
        deviceProfile.append(version);
        HashMap<String, Object> map = this.map;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            deviceProfile.append(", ").append(entry.getKey()).append(": ");
            appendValue(deviceProfile,entry.getValue());
        }
        deviceProfile.append(" }");
        return deviceProfile.toString();
    }
}

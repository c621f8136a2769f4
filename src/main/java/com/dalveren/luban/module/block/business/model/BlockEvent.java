/*
 * Mutable record of one block event whose count starts at 1.
 */
package com.dalveren.luban.module.block.business.model;

import com.dalveren.luban.module.block.business.LuBanMethodBeatUtil;

import java.util.HashMap;

public class BlockEvent {
    public int type;
    public int count = 1;
    public int duration;
    public int category;

    public BlockEvent(int type, int duration, int category) {
        this.type = type;
        this.duration = duration;
        this.category = category;
    }

    public String getTypeName() {
        HashMap<Integer, String> traceNames = LuBanMethodBeatUtil.traceNames;
        // A null or empty name table yields the numeric type; a populated table lacking the type
        // yields null.
        return traceNames == null || traceNames.isEmpty() ? String.valueOf(type) : LuBanMethodBeatUtil.traceNames.get(type);
    }

    @Override public String toString() {
        // For example, category 2, type 5, count 1 and duration 40 give 2,5,1,40.
        return category + "," + type + "," + count + "," + duration;
    }
}

package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

/**
 * Represents a 3-axis coordinate (x, y, z) with a time stamp.
 */
public class Position {

    /**
     * The x value.
     */
    @SPSerializedName("x")
    public float xCoord;

    /**
     * The y value.
     */
    @SPSerializedName("y")
    public float yCoord;

    /**
     * The z value.
     */
    @SPSerializedName("z")
    public float zCoord;

    /**
     * The time stamp of this coordinate.
     */
    @SPSerializedName("t")
    public long time;

    /**
     * Creates a copy of this object.
     *
     * @return a new {@code Position} with the same field values
     */
    public Position copy() {
        // Every field is primitive, so this field-by-field copy shares no state with the original.
        Position clone = new Position();
        clone.xCoord = this.xCoord;
        clone.yCoord = this.yCoord;
        clone.zCoord = this.zCoord;
        clone.time = this.time;

        return clone;
    }

    /**
     * Clones this object.
     *
     * @return a copy of this {@code Position}, typed as {@code Object}
     */
    @Override
    public Object clone() {
        // This does not call super.clone, so it never throws CloneNotSupportedException even
        // though Cloneable is not implemented. Callers must cast the result.
        return copy();
    }
}

/*
 * Holds a box's id plus its top, left, width and height as ints, with equality and hashing over
 * all five fields.
 */
package com.dalveren.selectionview;

public final class Box2 {

    /**
     * A single shared instance with boxId -1 and zero position and size.
     */
    public static final Box2 EMPTY = new Box2(-1, 0, 0, 0, 0);
    /**
     * Only the id is final; equals and hashCode also read the four mutable fields, so a box's hash
     * changes whenever they do.
     */
    public final int boxId;
    public int top;
    public int left;
    public int width;
    public int height;

    public Box2(int boxId, int top, int left, int width, int height){
        this.boxId = boxId;
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Box2)) return false;
        Box2 b = (Box2) obj;
        return boxId == b.boxId &&
               top == b.top &&
               left == b.left &&
               width == b.width &&
               height == b.height;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, so Box2(1, 0, 0, 0, 0) hashes to 1, 31,
        // 961, 29791, then 923521; large values wrap silently on int overflow.
        int result = boxId;
        result = 31 * result + top;
        result = 31 * result + left;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "Box(" +
                "boxId=" + boxId +
                ", top=" + top +
                ", left=" + left +
                ", width=" + width +
                ", height=" + height +
                ")";
    }
}

/*
 * Pairs a final int position with a final string item.
 */
package com.dalveren.plugins.chatinterface.messageshortcut;

public class PositionedString {

    /**
     * 索引。
     */
    public final int position;

    /**
     * 字符串。
     */
    public final String item;

    /**
     * 构造函数。
     */
    public PositionedString(int position, String item) {
        this.position = position;
        this.item = item;
    }

    @Override
    public String toString() {
        // Example: position 3 with item "hi" renders as PositionedString{position=3, item='hi'},
        // and a null item prints as 'null'.
        return "PositionedString{"
                + "position=" + position
                + ", item='" + item + '\''
                + '}';
    }

}

/*
 * Holds one final reference to a business player, which BaseBusinessVideoPlayer fills with itself.
 */
package com.dalveren.sz.player.business;

public class PlayerHolder<T extends BaseBusinessVideoPlayer<?>> {
    public final T player;

    public PlayerHolder(T player) {
        this.player = player;
    }
}

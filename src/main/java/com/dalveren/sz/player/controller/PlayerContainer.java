/*
 * FrameLayout that hosts player components and fans the play state out to them. addComponent
 * registers a component, puts its view in the layout when the component asks for it, passes the
 * current playerController and replays the stored play state, so late arrivals start in sync.
 * setPlayState pushes a new state to each registered component in the order they were added.
 */
package com.dalveren.sz.player.controller;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unused")
public class PlayerContainer extends FrameLayout {

    public final List<PlayerComponent> components;
    public PlaybackControlWrapper playerController;
    public int playState;

    public PlayerContainer(@NonNull Context context) {
        super(context);
        this.components = new LinkedList<>();
        this.playState = 0;
    }

    public void addComponent(@NonNull final PlayerComponent component) {
        // Guards callers that pass null despite the annotation.
        if (component == null) {
            return;
        }
        components.add(component);
        if (component.isAddedToLayout()) {
            addView(component.getView());
        }
        // Read at add time only; components added while this is null keep null, and a later
        // assignment does not reach them.
        component.attachController(playerController);
        // Replays the last stored state, 0 before any setPlayState call.
        component.onPlayStateChanged(playState);
    }

    public final void setPlayState(int playState) {
        for (int i = 0; i < components.size(); i++) {
            PlayerComponent component = components.get(i);
            component.onPlayStateChanged(playState);
        }
        // Stored only after every component has been notified, so anything that reads playState
        // during those callbacks still sees the old value.
        this.playState = playState;
    }
}

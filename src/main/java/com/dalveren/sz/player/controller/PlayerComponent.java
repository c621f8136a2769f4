/*
 * Contract for a piece of player UI that the container hands a controller, play states, play
 * events and lifecycle events to.
 */
package com.dalveren.sz.player.controller;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

public interface PlayerComponent  {

    void onLifecycleEvent(Lifecycle.Event event);

    void onPlayEvent(int event, Bundle bundle);

    void onPlayStateChanged(int playState);

    void attachController(final PlaybackControlWrapper wrapper);

    void onAttached();

    boolean isAddedToLayout();

    View getView();

    void onDetached();
}

// Stand-in for the card-layout engine's card support (the engine is not served by any registry): the hook the engine
// calls with a card's background view.
package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.dataparser.concrete.Card;

/** Binds the background view of a card whose style names a background image. */
public class CardSupport {

    public void onBindBackgroundView(View view, Card card) {
    }
}

// Stand-in for the card-layout engine's banner service (the engine is not served by any registry): tells observers
// which page of a banner card is shown.
package com.dalveren.leego.support;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** Publishes the selected page of each banner card, by card id. */
public class BannerSupport {

    private static final class Selection {
        final String cardId;
        final int position;

        Selection(String cardId, int position) {
            this.cardId = cardId;
            this.position = position;
        }
    }

    private final PublishSubject<Selection> selections = PublishSubject.create();

    /** The positions selected from now on in the banner card with this id. */
    public Observable<Integer> observeSelected(final String cardId) {
        return selections.filter(s -> s.cardId.equals(cardId)).map(s -> s.position);
    }

    public void onSelected(String cardId, int position) {
        if (cardId != null) {
            selections.onNext(new Selection(cardId, position));
        }
    }
}

/*
 * Adds a hideActionBtn flag to the offer popup. Either constructor sets the flag, on top of the
 * empty or the offer-filled base state.
 */
package com.dalveren.plugins.chatinterface.offer.model

class SAOfferPopupMessage : OfferPopupMessage {

    var hideActionBtn: Boolean

    constructor(hideActionBtn: Boolean) : super() {
        this.hideActionBtn = hideActionBtn
    }

    constructor(data: OfferPopupContext, imageServer: String, hideActionBtn: Boolean) : super(
        data,
        imageServer
    ) {
        this.hideActionBtn = hideActionBtn
    }
}

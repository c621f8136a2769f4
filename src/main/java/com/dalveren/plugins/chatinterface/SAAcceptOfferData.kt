package com.dalveren.plugins.chatinterface

import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage

/**
 * Sent from the sub-account offer popup when the agent accepts the offer it shows.
 */
class SAAcceptOfferData(val message: SAOfferPopupMessage)

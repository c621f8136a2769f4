package com.dalveren.app.ui.chat2.messagefactory

/**
 * The quote factory of each chat message type, keyed by the type numbers that ChatMessageConverter
 * gives (0 text, 1 image, 2 and 4 product, 3 offer, 5 order, 6 sticker, 18 video). A message may
 * be replied to when its type's factory lets it be quoted; a type with no entry may not.
 */
object MessageFactoryRegistry {

    @JvmField
    val factories: Map<Int, ChatQuoteFactory> = ProductMessageQuoteFactory().let { product ->
        mapOf(
            0 to TextMessageQuoteFactory(),
            1 to ImageMessageQuoteFactory(),
            2 to product,
            3 to OfferMessageQuoteFactory(),
            4 to product,
            5 to OrderMessageQuoteFactory(),
            6 to StickerMessageQuoteFactory(),
            18 to VideoMessageQuoteFactory()
        )
    }
}

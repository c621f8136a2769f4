package com.dalveren.app.data.viewmodel.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * What a chat was opened about: an item, a shop and an order (0 for none), and a message to put
 * in the input bar or send, as the opening route hands them in.
 */
class ChatIntention @JvmOverloads constructor(
    itemID: Long,
    shopID: Long,
    orderID: Long,
    var message: String? = null,
    var messageType: Int = 0,
    var viewData: String? = null,
    var unsupportedMessageText: String? = null
) : Parcelable {
    var itemId: Long = itemID
    var shopId: Long = shopID
    var orderId: Long = orderID

    /** A copy of [other], or an empty intention when there is none. */
    constructor(other: ChatIntention?) : this(
        other?.itemId ?: 0L,
        other?.shopId ?: 0L,
        other?.orderId ?: 0L,
        other?.message,
        other?.messageType ?: 0,
        other?.viewData,
        other?.unsupportedMessageText
    )

    /** A chat about neither an item nor an order. */
    fun forGeneric(): Boolean = itemId <= 0L && orderId <= 0L

    fun clear() {
        itemId = 0L
        shopId = 0L
        orderId = 0L
        message = null
        messageType = 0
        viewData = null
        unsupportedMessageText = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(itemId)
        dest.writeLong(shopId)
        dest.writeLong(orderId)
        dest.writeString(message)
        dest.writeInt(messageType)
        dest.writeString(viewData)
        dest.writeString(unsupportedMessageText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChatIntention> {
        override fun createFromParcel(source: Parcel): ChatIntention = ChatIntention(
            source.readLong(), source.readLong(), source.readLong(),
            source.readString(), source.readInt(), source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<ChatIntention?> = arrayOfNulls(size)
    }
}

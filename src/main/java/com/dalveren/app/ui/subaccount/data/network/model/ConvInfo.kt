/*
 * Gson model combining common conversation data with buyer and subaccount details. Each part is
 * nullable, so a response may fill any subset of them.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class ConvInfo(
    @SerializedName("common_conversation_data")
    val commonConversationData: CommonConversationData?,
    @SerializedName("subaccount_buyer_conv_info")
    val subaccountBuyerConvInfo: SubaccountBuyerConvInfo?,
    @SerializedName("subaccount_subaccount_conv_info")
    val subaccountSubaccountConvInfo: SubaccountSubaccountConvInfo?
) {
    /**
     * Labels are shortened and differ from the property names, so log searches must use these
     * exact spellings.
     */
    override fun toString(): String {
        return "ConvInfo(" +
                "comonConvData=$commonConversationData, " +
                "subBuyerConvInfo=$subaccountBuyerConvInfo, " +
                "subSubConvInfo=$subaccountSubaccountConvInfo)"
    }
}

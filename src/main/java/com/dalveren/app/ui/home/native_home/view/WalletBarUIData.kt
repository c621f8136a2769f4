/*
 * Wraps the built component list and answers lookups by string section id, count checks and bulk
 * status changes.
 */
package com.dalveren.app.ui.home.native_home.view

/**
 * Data class for the wallet bar UI state.
 */
data class WalletBarUIData(
    val list: List<WalletCoinComponent>,
) {
        fun findByType(type: String): WalletCoinComponent? = list.firstOrNull { it.sectionId == type }

        /**
         * Uses the wallet item's status, else the first item's, so a list without a wallet item
         * must not be empty.
         */
        fun getWalletAmount(): Int = findByType(WalletBarPresenter.SectionType.Wallet.sectionId.toString())?.status ?: list[0].status

        fun setAllStatus(status: Int) {
            for (component in list) component.status = status
        }

        fun hasFewItems(): Boolean {
            var effectiveItemCount = list.size
            // Exclude the QR item from the item count
            if (hasQrItem()) effectiveItemCount -= 1

            // QR, wallet and coin count as 2 and return true, while three non-QR items return
            // false.
            if (effectiveItemCount <= 2) {
                return true
            } else {
                return false
            }
        }

        fun hasQrItem(): Boolean = list.any { it.sectionId == WalletBarPresenter.SectionType.QR.sectionId.toString() }

        fun countExcluding(ignoreArray: Array<String>): Int = list.count { it.sectionId !in ignoreArray }
}

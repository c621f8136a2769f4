/*
 * Mutable amount settings, plus an immutable Amount value that also names a currency.
 */
package com.dalveren.app.helper

class AmountInput {
    var amount = 0.0
    var compact = false
    var decimals = 0

    class Amount(val amount: Double, val currencyID: String, val compact: Boolean, val decimals: Int)

}

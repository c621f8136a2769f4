/*
 * Groups wallet, coin and voucher state as immutable nested data classes, each defaulting to an
 * inactive, zero-valued state.
 */
package com.dalveren.app.data.viewmodel

/**
 * [WalletCoinBalance] contains the wallet, coin and voucher count info.
 */
data class WalletCoinBalance(
  val wallet: Wallet = Wallet(),
  val coin: Coin = Coin(),
  val voucher: Voucher = Voucher()) {

  data class Wallet(
    val isActivated: Boolean = false,
    val balance: Double = 0.0,
    val canUseWallet: Boolean = false,
    val hideWalletBalance: Boolean = false)

  data class Coin(
    val balance: Double = 0.0)

  data class Voucher(
    val count: Int? = null,
    val maxVoucherCount: Int = 0,
    val latestDispatchTime: Long = 0,
    val enable: Boolean = false)
}

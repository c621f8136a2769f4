/*
 * Bundles a progress bar config with a price text config; FlashSaleData nests one per item.
 */
package com.dalveren.app.ui.home.native_home.model.freshsales

import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBarConfig

data class FlashSaleUIConfigData(val progressBarConfig: FlashSaleProgressBarConfig,
                                 val priceTextConfig: FlashSalePriceUIConfig)

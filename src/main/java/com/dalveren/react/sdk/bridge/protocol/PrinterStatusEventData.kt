/*
 * Printer status event holding one integer status code, as Jsonable.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.Jsonable

data class PrinterStatusEventData(
    val statusCode: Int
) : Jsonable()

package com.dalveren.addon.printer

/**
 * What the host hands the printer add-on: the print controller.
 */
class PrinterConfig(@JvmField val printerController: PrinterController)
